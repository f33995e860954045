/*
 * Receives the AddNbrReportByEmail reply. ksoap2 fills the single AddNbrReportByEmailResult
 * property through setProperty. register must map the response element and the nested result type
 * on the envelope before the reply is parsed.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the AddNbrReportByEmail Web Service.
 */
public class AddNbrReportByEmailResponse extends BaseObject {

    public TallevioSoapResultOfTallevioNonQuery AddNbrReportByEmailResult;

    @Override
    public Object getProperty(int propertyIndex) {
        return AddNbrReportByEmailResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * Names and types the one property for the parser; the instance is created only to get its
     * class.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "AddNbrReportByEmailResult";
        info.type = new TallevioSoapResultOfTallevioNonQuery().getClass();
    }

    /**
     * Any index sets the one field; a value of another type throws ClassCastException.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
        AddNbrReportByEmailResult = (TallevioSoapResultOfTallevioNonQuery) value;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "AddNbrReportByEmailResponse", getClass());


        new TallevioSoapResultOfTallevioNonQuery().register(envelope);
    }
}
