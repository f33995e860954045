package com.tallevio.laboratoriesapp.generated;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/*
 * Base of the ArrayOf* lists. To the envelope it has one repeated property: every child element
 * named getItemDescriptor() is read as getElementClass() and added to the list.
 */
public abstract class LiteralArrayVector extends Vector implements KvmSerializable {

	protected abstract String getItemDescriptor();

	protected abstract Class getElementClass();

	public Object getProperty(int index) {
		return elementAt(index);
	}

	public int getPropertyCount() {
		return 1;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = getItemDescriptor();
		info.type = getElementClass();
	}

	public void setProperty(int index, Object value) {
		addElement(value);
	}
}
