/*
 * Receives the reply to SendMedicalConsultation: a single slot holding the wrapped non-query
 * result.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SendMedicalConsultationResponse extends BaseObject {
	
	public TallevioSoapResultOfTallevioNonQuery SendMedicalConsultationResult;
	
	/**
	 * Ignores index and always returns the one result, since the count reports a single slot.
	 */
	public Object getProperty(int index) {
		return this.SendMedicalConsultationResult;
	}
	
	public int getPropertyCount() {
		return 1;
	}
	
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "SendMedicalConsultationResult";
		info.type = new TallevioSoapResultOfTallevioNonQuery().getClass();
	}
   
	/**
	 * Any index writes the result; a value of another type throws ClassCastException.
	 */
	public void setProperty(int index, Object value) {
		this.SendMedicalConsultationResult = (TallevioSoapResultOfTallevioNonQuery)value;
	}
   
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "SendMedicalConsultationResponse", this.getClass());
		// Maps the wrapper type too, so the single slot can deserialize into a typed result.
		new TallevioSoapResultOfTallevioNonQuery().register(envelope);
	}
}
