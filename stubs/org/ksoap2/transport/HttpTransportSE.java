// Stands in for ksoap2's HttpTransportSE: POSTs an envelope to a URL and parses the reply into it.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	// An HTTP error throws, with the SOAP Fault's text when the reply carries one.
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = conn.getOutputStream();
		KXmlSerializer xs = new KXmlSerializer();
		xs.setOutput(out, "UTF-8");
		envelope.write(xs);
		out.close();
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		try {
			if (in != null) {
				KXmlParser p = new KXmlParser();
				p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				p.setInput(in, null);
				envelope.parse(p);
			}
		} catch (XmlPullParserException e) {
			if (code < 400)
				throw e;
		} finally {
			if (in != null)
				in.close();
			conn.disconnect();
		}
		// Any status from 400 up throws in this stub; ksoap2 throws for a status other than 200 or
		// 500 and parses a 500 reply into the envelope.
		if (code >= 400)
			throw new IOException("HTTP " + code);
	}
}
