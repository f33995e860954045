// Stands in for ksoap2's PropertyInfo: the element name and Java type of one property.
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class INTEGER_CLASS = Integer.class;
	public String name;
	public Class type;
}
