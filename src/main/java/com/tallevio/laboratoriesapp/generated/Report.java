/*
 * Holds a medical report exchanged with the SOAP service: fifteen slots running from id and dates
 * through patient measurements to the reply text and a nested photo list. getPropertyInfo declares
 * each slot's type, getProperty reads a slot by index and setProperty stores one by the same
 * index. register must run first, so that the photos slot can arrive as an ArrayOfPhoto.
 */
package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Report extends BaseObject {
	
	public int reportId;
	
	public String sentDate;
	
	public int state;
	
	public String stateTwo;
	
	public String patientName;
	
	public String doctorName;
	
	public String sex;
	
	public int isPregnant;
	
	public float weight;
	
	public float height;
	
	public int age;
	
	public String information;
	
	public String response;
	
	public String language;
	
	public ArrayOfPhoto photos;
	
	/**
	 * Out-of-range indexes return null; weight and height come back boxed as Float and int fields
	 * as Integer.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
			case 0: value = this.reportId;
				break;
			case 1: value = this.sentDate;
				break;
			case 2: value = this.state;
				break;
			case 3: value = this.stateTwo;
				break;
			case 4: value = this.patientName;
				break;
			case 5: value = this.doctorName;
				break;
			case 6: value = this.sex;
				break;
			case 7: value = this.isPregnant;
				break;
			case 8: value = this.weight;
				break;
			case 9: value = this.height;
				break;
			case 10: value = this.age;
				break;
			case 11: value = this.information;
				break;
			case 12: value = this.response;
				break;
			case 13: value = this.language;
				break;
			case 14: value = this.photos;
				break;
			default: break;
		}
		return value;
	}
	
	public int getPropertyCount() {
		// Valid indexes are 0 to 14 and must match the cases in every switch.
		return 15;
	}
	
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.name = "reportId";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 1:
				info.name = "sentDate";
				info.type = new String().getClass();
				break;
			case 2:
				info.name = "state";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 3:
				info.name = "stateTwo";
				info.type = new String().getClass();
				break;
			case 4:
				info.name = "patientName";
				info.type = new String().getClass();
				break;
			case 5:
				info.name = "doctorName";
				info.type = new String().getClass();
				break;
			case 6:
				info.name = "sex";
				info.type = new String().getClass();
				break;
			case 7:
				info.name = "isPregnant";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			// weight and height are declared with the Float class, unlike the Integer-typed
			// numeric slots.
			case 8:
				info.name = "weight";
				info.type = new Float(0).getClass();
				break;
			case 9:
				info.name = "height";
				info.type = new Float(0).getClass();
				break;
			case 10:
				info.name = "age";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 11:
				info.name = "information";
				info.type = new String().getClass();
				break;
			case 12:
				info.name = "response";
				info.type = new String().getClass();
				break;
			case 13:
				info.name = "language";
				info.type = new String().getClass();
				break;
			// photos is typed as ArrayOfPhoto, whose mapping register adds to the envelope.
			case 14:
				info.name = "photos";
				info.type = new ArrayOfPhoto().getClass();
				break;
			default:
				break;
		}
	}
   
	/**
	 * Integer slots parse text, so "35" stores 35 and null throws NullPointerException; weight and
	 * height need an actual Float object, so a String or Double throws ClassCastException; photos
	 * must already be an ArrayOfPhoto.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0: this.reportId = Integer.parseInt(value.toString());  
				break;
			case 1: this.sentDate = (String)value;  
				break;
			case 2: this.state = Integer.parseInt(value.toString());  
				break;
			case 3: this.stateTwo = (String)value;  
				break;
			case 4: this.patientName = (String)value;  
				break;
			case 5: this.doctorName = (String)value;  
				break;
			case 6: this.sex = (String)value;  
				break;
			case 7: this.isPregnant = Integer.parseInt(value.toString());  
				break;
			case 8: this.weight = ((Float)value).floatValue();  
				break;
			case 9: this.height = ((Float)value).floatValue();  
				break;
			case 10: this.age = Integer.parseInt(value.toString());  
				break;
			case 11: this.information = (String)value;  
				break;
			case 12: this.response = (String)value;  
				break;
			case 13: this.language = (String)value;  
				break;
			case 14: this.photos = (ArrayOfPhoto)value;  
				break;
			default:
				break;
		}
	}
   
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Report", this.getClass());
		// Registers the nested list type so the cast at index 14 receives an ArrayOfPhoto.
		new ArrayOfPhoto().register(envelope);
	}
}
