/*
 * Wraps a service result carrying a report list together with a status number and a message. All
 * three slots share one index order across getProperty, getPropertyInfo and setProperty. register
 * maps this class and, through ArrayOfReport, the nested list, so that a reply fills resultObject
 * with a typed list rather than a generic object.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TallevioSoapResultOfReport extends BaseObject {
	
	public ArrayOfReport resultObject;
	
	public int resultNum;
	
	public String resultMessage;
	
	/**
	 * Out-of-range indexes return null; resultNum comes back boxed as Integer.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
			case 0: value = this.resultObject;
				break;
			case 1: value = this.resultNum;
				break;
			case 2: value = this.resultMessage;
				break;
			default: break;
		}
		return value;
	}
	
	public int getPropertyCount() {
		return 3;
	}
	
	/**
	 * Index 0 is typed as ArrayOfReport, so the list's own mapping has to be in place.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.name = "resultObject";
				info.type = new ArrayOfReport().getClass();
				break;
			case 1:
				info.name = "resultNum";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 2:
				info.name = "resultMessage";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}
   
	/**
	 * resultNum parses text, so null throws NullPointerException; resultObject is cast, so a value
	 * of another type throws ClassCastException.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0: this.resultObject = (ArrayOfReport)value;  
				break;
			case 1: this.resultNum = Integer.parseInt(value.toString());  
				break;
			case 2: this.resultMessage = (String)value;  
				break;
			default:
				break;
		}
	}
   
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "TallevioSoapResultOfReport", this.getClass());
		// Registers the nested list so that index 0 deserializes into ArrayOfReport.
		new ArrayOfReport().register(envelope);
	}
}
