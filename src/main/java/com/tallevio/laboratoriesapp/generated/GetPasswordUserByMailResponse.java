/*
 * Receives the GetPasswordUserByMail reply as one TallevioSoapResultOfTallevioNonQuery property.
 * ksoap2 learns the name and type from getPropertyInfo and passes the decoded value to
 * setProperty. Call register on the envelope before parsing so that this class and the nested
 * result type are mapped.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the GetPasswordUserByMail Web Service.
 */
public class GetPasswordUserByMailResponse extends BaseObject {

    public TallevioSoapResultOfTallevioNonQuery GetPasswordUserByMailResult;

    @Override
    public Object getProperty(int propertyIndex) {
        return GetPasswordUserByMailResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * The type comes from a throwaway instance, and any index gets the same name and type.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "GetPasswordUserByMailResult";
        info.type = new TallevioSoapResultOfTallevioNonQuery().getClass();
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
        GetPasswordUserByMailResult = (TallevioSoapResultOfTallevioNonQuery) value;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "GetPasswordUserByMailResponse", getClass());


        new TallevioSoapResultOfTallevioNonQuery().register(envelope);
    }
}
