// Stands in for ksoap2's SoapObject: a request element with its named parameters in order.
package org.ksoap2.serialization;

import java.util.Vector;

public class SoapObject {
	String namespace;
	String name;
	Vector names = new Vector();
	Vector values = new Vector();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.addElement(name);
		values.addElement(value);
		return this;
	}
}
