/*
 * Receives the GetUserByMailAndPassword reply, whose single property is a
 * TallevioSoapResultOfPatient. ksoap2 reads its shape through getPropertyCount and getPropertyInfo
 * and stores the decoded value with setProperty. This works once register has mapped this class
 * and the patient result type.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the GetUserByMailAndPassword Web Service.
 */
public class GetUserByMailAndPasswordResponse extends BaseObject {

    public TallevioSoapResultOfPatient GetUserByMailAndPasswordResult;

    @Override
    public Object getProperty(int propertyIndex) {
        return GetUserByMailAndPasswordResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "GetUserByMailAndPasswordResult";
        info.type = new TallevioSoapResultOfPatient().getClass();
    }

    /**
     * Any index sets the one field; a value of another type throws ClassCastException.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
        GetUserByMailAndPasswordResult = (TallevioSoapResultOfPatient) value;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "GetUserByMailAndPasswordResponse", getClass());


        new TallevioSoapResultOfPatient().register(envelope);
    }
}
