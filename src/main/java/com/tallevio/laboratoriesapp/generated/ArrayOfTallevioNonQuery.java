package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * List model for TallevioNonQuery items returned by the web service.
 */
public class ArrayOfTallevioNonQuery extends LiteralArrayVector {

    /**
     * The element name of each list item; changing it breaks reading the list.
     */
    @Override
    protected String getItemDescriptor() {
        return "TallevioNonQuery";
    }

    /**
     * Same as TallevioNonQuery.class; the instance is created only to get its class.
     */
    @Override
    protected Class getElementClass() {
        return new TallevioNonQuery().getClass();
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://tempuri.org/", "ArrayOfTallevioNonQuery", getClass());


        new TallevioNonQuery().register(envelope);
    }
}
