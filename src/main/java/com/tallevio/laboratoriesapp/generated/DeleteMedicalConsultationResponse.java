/*
 * Receives the DeleteMedicalConsultation reply as one property. ksoap2 fills it through
 * getPropertyCount, getPropertyInfo and setProperty. register must first map the response element
 * to this class, and the nested result type as well.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/*
 * Class used as result model for the DeleteMedicalConsultation Web Service.
 */
public class DeleteMedicalConsultationResponse extends BaseObject {

    public TallevioSoapResultOfTallevioNonQuery DeleteMedicalConsultationResult;

    /**
     * Ignores the index and returns the single result field for any value.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        return DeleteMedicalConsultationResult;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        info.name = "DeleteMedicalConsultationResult";
        info.type = new TallevioSoapResultOfTallevioNonQuery().getClass();
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
        DeleteMedicalConsultationResult = (TallevioSoapResultOfTallevioNonQuery) value;
    }

    /**
     * Maps this class first, then delegates to the nested result type so that its element also has
     * a class on this envelope.
     */
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "DeleteMedicalConsultationResponse", getClass());


        new TallevioSoapResultOfTallevioNonQuery().register(envelope);
    }
}
