/*
 * Carries a photo id and link between the app and the SOAP service, using two index-keyed slots
 * for reading, describing and writing the fields.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Photo extends BaseObject {
	
	public int photoId;
	
	public String photoLink;
	
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
			case 0: value = this.photoId;
				break;
			case 1: value = this.photoLink;
				break;
			default: break;
		}
		return value;
	}
	
	public int getPropertyCount() {
		return 2;
	}
	
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.name = "photoId";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 1:
				info.name = "photoLink";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}
   
	/**
	 * Index 0 parses text, so a null value throws; index 1 casts, so a non-String throws
	 * ClassCastException; other indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0: this.photoId = Integer.parseInt(value.toString());  
				break;
			case 1: this.photoLink = (String)value;  
				break;
			default:
				break;
		}
	}
   
	/**
	 * Both fields are int or String, so only this class needs a mapping.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Photo", this.getClass());
	}
}
