// Stands in for ksoap2's SoapEnvelope: only the SOAP version constant that the callers pass.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
}
