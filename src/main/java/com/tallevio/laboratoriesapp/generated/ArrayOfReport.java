/*
 * List type for Report elements. The overrides give the LiteralArrayVector base the item element
 * name and class. register maps the list element, then calls Report's register on the same
 * envelope.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * List model for Report items returned by the web service.
 */
public class ArrayOfReport extends LiteralArrayVector {

    @Override
    protected String getItemDescriptor() {
        return "Report";
    }

    @Override
    protected Class getElementClass() {
        return new Report().getClass();
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "ArrayOfReport", getClass());


        new Report().register(envelope);
    }
}
