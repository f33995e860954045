// Stands in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request from a SoapObject and
// reads the reply body into the mapped KvmSerializable classes.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public boolean dotNet;
	public Element[] headerOut;
	public Object bodyIn;
	boolean floats;
	private SoapObject bodyOut;
	private Hashtable classes = new Hashtable();

	/**
	 * The version is ignored, so this stub always writes SOAP 1.1; ksoap2 chooses the envelope and
	 * encoding namespaces by it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public void addMapping(String namespace, String name, Class clazz) {
		classes.put(namespace + ":" + name, clazz);
	}

	public void write(XmlSerializer xs) throws IOException {
		xs.setPrefix("i", XSI);
		xs.setPrefix("v", ENV);
		xs.startTag(ENV, "Envelope");
		xs.startTag(ENV, "Header");
		for (int i = 0; headerOut != null && i < headerOut.length; i++)
			headerOut[i].write(xs);
		xs.endTag(ENV, "Header");
		xs.startTag(ENV, "Body");
		// .NET wants the parameters in the method's namespace, so it becomes the default one.
		xs.setPrefix(dotNet ? "" : "n0", bodyOut.namespace);
		xs.startTag(bodyOut.namespace, bodyOut.name);
		String ns = dotNet ? bodyOut.namespace : "";
		for (int i = 0; i < bodyOut.names.size(); i++) {
			String name = (String) bodyOut.names.elementAt(i);
			Object value = bodyOut.values.elementAt(i);
			xs.startTag(ns, name);
			if (value == null)
				xs.attribute(XSI, "nil", "true");
			else if ((value instanceof Float || value instanceof Double) && !floats)
				throw new RuntimeException("Cannot serialize: " + value);
			else
				xs.text(value.toString());
			xs.endTag(ns, name);
		}
		xs.endTag(bodyOut.namespace, bodyOut.name);
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
		xs.endDocument();
	}

	// Reads Envelope/Body; a Fault throws, any other first element must be mapped.
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (p.nextTag() == XmlPullParser.START_TAG && !p.getName().equals("Body"))
			skip(p);
		p.nextTag();
		if (p.getName().equals("Fault")) {
			String fault = "SOAP Fault";
			while (p.nextTag() == XmlPullParser.START_TAG) {
				if (p.getName().equals("faultstring"))
					fault = p.nextText();
				else
					skip(p);
			}
			// A Fault throws an IOException in this stub, whereas ksoap2 reads it into a SoapFault
			// kept in bodyIn.
			throw new IOException(fault);
		}
		Class clazz = (Class) classes.get(p.getNamespace() + ":" + p.getName());
		// An unmapped element throws in this stub; ksoap2 reads it into a generic SoapObject
		// instead.
		if (clazz == null)
			throw new IOException("No mapping for " + p.getName());
		bodyIn = read(p, clazz);
	}

	private Object read(XmlPullParser p, Class type) throws IOException, XmlPullParserException {
		if ("true".equals(p.getAttributeValue(XSI, "nil"))) {
			skip(p);
			return null;
		}
		if (KvmSerializable.class.isAssignableFrom(type)) {
			KvmSerializable obj;
			try {
				obj = (KvmSerializable) type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IOException(e.toString());
			}
			PropertyInfo info = new PropertyInfo();
			while (p.nextTag() == XmlPullParser.START_TAG) {
				int i = 0;
				for (; i < obj.getPropertyCount(); i++) {
					obj.getPropertyInfo(i, null, info);
					if (p.getName().equals(info.name))
						break;
				}
				if (i < obj.getPropertyCount())
					obj.setProperty(i, read(p, info.type));
				else
					skip(p);
			}
			return obj;
		}
		String text = p.nextText();
		if (type == Integer.class || type == int.class)
			return Integer.valueOf(text.trim());
		if (type == Long.class || type == long.class)
			return Long.valueOf(text.trim());
		if (type == Boolean.class || type == boolean.class)
			return Boolean.valueOf(text.trim());
		if (floats && (type == Float.class || type == float.class))
			return Float.valueOf(text.trim());
		if (floats && (type == Double.class || type == double.class))
			return Double.valueOf(text.trim());
		return text;
	}

	private void skip(XmlPullParser p) throws IOException, XmlPullParserException {
		for (int depth = 1; depth > 0;) {
			int event = p.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
		}
	}
}
