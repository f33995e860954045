/*
 * Receives the GetUserByMail reply, shaped like the mail-and-password lookup: one
 * TallevioSoapResultOfPatient property exposed through the KvmSerializable methods. register maps
 * the response element to this class before decoding.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the GetUserByMail Web Service.
 */
public class GetUserByMailResponse extends BaseObject {

    public TallevioSoapResultOfPatient GetUserByMailResult;

    /**
     * Returns the field for any index; getPropertyCount reports 1, so index 0 is the only index in
     * range.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        return GetUserByMailResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * The name must equal the reply element, or the decoded value does not reach this property.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "GetUserByMailResult";
        info.type = new TallevioSoapResultOfPatient().getClass();
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
        GetUserByMailResult = (TallevioSoapResultOfPatient) value;
    }

    /**
     * The nested mapping lets the result element be read into TallevioSoapResultOfPatient.
     */
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "GetUserByMailResponse", getClass());


        new TallevioSoapResultOfPatient().register(envelope);
    }
}
