/*
 * Builds the UpdateUserByEmail request, which sends the old and the new email and password along
 * with the name and device token; fill the fields, then call GetSoapParams and GetSoapAction.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

public class UpdateUserByEmail {	
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "UpdateUserByEmail";
	
	public String name;
	
	public String oldEmail;
	
	public String email;
	
	public String oldPassword;
	
	public String password;
	
	public String deviceToken;
	
	/**
	 * Adds the properties in declaration order; fields left unset are added as null.
	 */
	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("name", this.name);
		request.addProperty("oldEmail", this.oldEmail);
		request.addProperty("email", this.email);
		request.addProperty("oldPassword", this.oldPassword);
		request.addProperty("password", this.password);
		request.addProperty("deviceToken", this.deviceToken);
		
		return request;
	}
	
	public String GetSoapAction() {
		// Namespace followed directly by the method name.
		return NAMESPACE + METHOD_NAME;
	}
}
