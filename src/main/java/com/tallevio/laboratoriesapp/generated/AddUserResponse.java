/*
 * Carries the AddUser reply as a single KvmSerializable property. ksoap2 asks getPropertyCount and
 * getPropertyInfo for the shape, then hands the decoded value to setProperty. register adds this
 * class and the nested result type to the envelope's mappings.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the AddUser Web Service.
 */
public class AddUserResponse extends BaseObject {

    public TallevioSoapResultOfTallevioNonQuery AddUserResult;

    @Override
    public Object getProperty(int propertyIndex) {
        return AddUserResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "AddUserResult";
        info.type = new TallevioSoapResultOfTallevioNonQuery().getClass();
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
        AddUserResult = (TallevioSoapResultOfTallevioNonQuery) value;
    }

    /**
     * Without this mapping, the envelope has no class to create for the response element.
     */
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "AddUserResponse", getClass());


        new TallevioSoapResultOfTallevioNonQuery().register(envelope);
    }
}
