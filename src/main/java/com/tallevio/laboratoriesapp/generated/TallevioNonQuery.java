/*
 * Holds the affected-row count that a non-query service call reports, exposed as one slot through
 * the same read, describe and write accessors as the other payload types.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TallevioNonQuery extends BaseObject {
	
	public int nbrAffectedRows;
	
	/**
	 * Index 0 returns the count boxed as Integer; any other index returns null.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
			case 0: value = this.nbrAffectedRows;
				break;
			default: break;
		}
		return value;
	}
	
	public int getPropertyCount() {
		return 1;
	}
	
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.name = "nbrAffectedRows";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			default:
				break;
		}
	}
   
	/**
	 * Parses the value's text, so Integer 3 or "3" both store 3, while null throws
	 * NullPointerException.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0: this.nbrAffectedRows = Integer.parseInt(value.toString());  
				break;
			default:
				break;
		}
	}
   
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "TallevioNonQuery", this.getClass());
	}
}
