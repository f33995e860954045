/*
 * Holds a username and password pair as two String slots that are read, described and written by
 * index, and maps itself under the UserCredentials element name.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserCredentials extends BaseObject {
	
	public String Zed_UserName;
	
	public String Zed_Password;
	
	/**
	 * Indexes other than 0 and 1 return null.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
			case 0: value = this.Zed_UserName;
				break;
			case 1: value = this.Zed_Password;
				break;
			default: break;
		}
		return value;
	}
	
	public int getPropertyCount() {
		return 2;
	}
	
	/**
	 * Both slots are declared as String; other indexes leave info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.name = "Zed_UserName";
				info.type = new String().getClass();
				break;
			case 1:
				info.name = "Zed_Password";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}
   
	/**
	 * Both slots are cast to String, so null is stored and a non-String throws ClassCastException;
	 * other indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0: this.Zed_UserName = (String)value;  
				break;
			case 1: this.Zed_Password = (String)value;  
				break;
			default:
				break;
		}
	}
   
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "UserCredentials", this.getClass());
	}
}
