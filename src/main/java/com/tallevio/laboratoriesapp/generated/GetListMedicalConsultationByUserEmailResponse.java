/*
 * Receives the reply for the medical-consultation list lookup. Its single property is a
 * TallevioSoapResultOfReport, not the non-query result used by other replies. ksoap2 reads the
 * property shape from getPropertyCount and getPropertyInfo and stores the decoded value through
 * setProperty. register maps this class and the report result type.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the GetListMedicalConsultationByUserEmail Web Service.
 */
public class GetListMedicalConsultationByUserEmailResponse extends BaseObject {

    public TallevioSoapResultOfReport GetListMedicalConsultationByUserEmailResult;

    @Override
    public Object getProperty(int propertyIndex) {
        return GetListMedicalConsultationByUserEmailResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * The name must match the reply element exactly, or the decoded value is not matched to this
     * property; any index gets this same name and type.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "GetListMedicalConsultationByUserEmailResult";
        info.type = new TallevioSoapResultOfReport().getClass();
    }

    /**
     * Throws ClassCastException if the value is not a TallevioSoapResultOfReport.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
        GetListMedicalConsultationByUserEmailResult = (TallevioSoapResultOfReport) value;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "GetListMedicalConsultationByUserEmailResponse", getClass());


        new TallevioSoapResultOfReport().register(envelope);
    }
}
