/*
 * Maps a patient record to and from a SOAP payload through ten index-keyed slots that a ksoap2
 * envelope can walk. getPropertyCount bounds the indexes, getPropertyInfo names and types each
 * slot, getProperty reads a slot for sending and setProperty writes one while a reply is parsed.
 * Each index must mean the same field in all three switches, and register must run on the envelope
 * before a reply can come back as a Patient.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Patient extends BaseObject {
	
	public int patientId;
	
	public String name;
	
	public String email;
	
	public String password;
	
	public int state;
	
	public String stateTwo;
	
	public String inscriptionDate;
	
	public String code;
	
	public String deviceToken;
	
	public int nbrReport;
	
	/**
	 * Indexes outside 0 to 9 fall to default and return null; int fields come back boxed as
	 * Integer.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
			case 0: value = this.patientId;
				break;
			case 1: value = this.name;
				break;
			case 2: value = this.email;
				break;
			case 3: value = this.password;
				break;
			case 4: value = this.state;
				break;
			case 5: value = this.stateTwo;
				break;
			case 6: value = this.inscriptionDate;
				break;
			case 7: value = this.code;
				break;
			case 8: value = this.deviceToken;
				break;
			case 9: value = this.nbrReport;
				break;
			default: break;
		}
		return value;
	}
	
	public int getPropertyCount() {
		// Must match the case count in each switch, so valid indexes run from 0 to 9.
		return 10;
	}
	
	/**
	 * Unknown indexes leave info as it was passed in; the properties table is not read.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.name = "patientId";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 1:
				info.name = "name";
				info.type = new String().getClass();
				break;
			case 2:
				info.name = "email";
				info.type = new String().getClass();
				break;
			case 3:
				info.name = "password";
				info.type = new String().getClass();
				break;
			case 4:
				info.name = "state";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 5:
				info.name = "stateTwo";
				info.type = new String().getClass();
				break;
			case 6:
				info.name = "inscriptionDate";
				info.type = new String().getClass();
				break;
			case 7:
				info.name = "code";
				info.type = new String().getClass();
				break;
			case 8:
				info.name = "deviceToken";
				info.type = new String().getClass();
				break;
			case 9:
				info.name = "nbrReport";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			default:
				break;
		}
	}
   
	/**
	 * Int slots parse the value's text, so Integer 7 and the string "7" both store 7, null throws
	 * NullPointerException and non-numeric text throws NumberFormatException; String slots are
	 * cast, so null is kept and a non-String throws ClassCastException.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0: this.patientId = Integer.parseInt(value.toString());  
				break;
			case 1: this.name = (String)value;  
				break;
			case 2: this.email = (String)value;  
				break;
			case 3: this.password = (String)value;  
				break;
			case 4: this.state = Integer.parseInt(value.toString());  
				break;
			case 5: this.stateTwo = (String)value;  
				break;
			case 6: this.inscriptionDate = (String)value;  
				break;
			case 7: this.code = (String)value;  
				break;
			case 8: this.deviceToken = (String)value;  
				break;
			case 9: this.nbrReport = Integer.parseInt(value.toString());  
				break;
			default:
				break;
		}
	}
   
	/**
	 * Maps the Patient element name in the service namespace to this class.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Patient", this.getClass());
	}
}
