/*
 * List type for Photo elements. The overrides give the LiteralArrayVector base the item element
 * name and class. register maps the list element, then calls Photo's register on the same
 * envelope.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * List model for Photo items returned by the web service.
 */
public class ArrayOfPhoto extends LiteralArrayVector {

    @Override
    protected String getItemDescriptor() {
        return "Photo";
    }

    @Override
    protected Class getElementClass() {
        return new Photo().getClass();
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "ArrayOfPhoto", getClass());


        new Photo().register(envelope);
    }
}
