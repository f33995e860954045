/*
 * Holds the decoded ActivateUser reply as one property, which ksoap2 reads and writes through the
 * KvmSerializable methods. register maps the response element to this class and then registers the
 * nested result type on the same envelope.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the ActivateUser Web Service.
 */
public class ActivateUserResponse extends BaseObject {

    public TallevioSoapResultOfTallevioNonQuery ActivateUserResult;

    /**
     * The index is not checked: any index returns the one result field, and getPropertyCount
     * reports 1.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        return ActivateUserResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "ActivateUserResult";
        info.type = new TallevioSoapResultOfTallevioNonQuery().getClass();
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
        ActivateUserResult = (TallevioSoapResultOfTallevioNonQuery) value;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "ActivateUserResponse", getClass());


        new TallevioSoapResultOfTallevioNonQuery().register(envelope);
    }
}
