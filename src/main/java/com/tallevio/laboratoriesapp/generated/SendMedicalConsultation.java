/*
 * Builds the outgoing SendMedicalConsultation request: the caller fills the public fields, then
 * GetSoapParams copies them into a SoapObject and GetSoapAction supplies the matching action
 * string.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

public class SendMedicalConsultation {	
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "SendMedicalConsultation";
	
	public String email;
	
	public int age;
	
	public String sex;
	
	public int isPregnant;
	
	public float weight;
	
	public float height;
	
	public String information;
	
	public int language;
	
	public String photo1;
	
	public String photo2;
	
	public String photo3;
	
	public String photo4;
	
	public String photo5;
	
	/**
	 * Adds one property per field in a fixed order; unset strings go out as null, unset ints as 0
	 * and unset floats as 0.0.
	 */
	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("email", this.email);
		request.addProperty("age", this.age);
		request.addProperty("sex", this.sex);
		request.addProperty("isPregnant", this.isPregnant);
		request.addProperty("weight", this.weight);
		request.addProperty("height", this.height);
		request.addProperty("information", this.information);
		request.addProperty("language", this.language);
		request.addProperty("photo1", this.photo1);
		request.addProperty("photo2", this.photo2);
		request.addProperty("photo3", this.photo3);
		request.addProperty("photo4", this.photo4);
		request.addProperty("photo5", this.photo5);
		
		return request;
	}
	
	public String GetSoapAction() {
		// Namespace followed directly by the method name, with no separator between them.
		return NAMESPACE + METHOD_NAME;
	}
}
