/*
 * List type for Patient elements. The overrides tell the LiteralArrayVector base the item element
 * name and class. register maps the list element, then calls Patient's register on the same
 * envelope.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * List model for Patient items returned by the web service.
 */
public class ArrayOfPatient extends LiteralArrayVector {

    @Override
    protected String getItemDescriptor() {
        return "Patient";
    }

    @Override
    protected Class getElementClass() {
        return new Patient().getClass();
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "ArrayOfPatient", getClass());


        new Patient().register(envelope);
    }
}
