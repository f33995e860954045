// Stands in for ksoap2's MarshalFloat: lets an envelope write float/double values and read Float ones.
package org.ksoap2.serialization;

public class MarshalFloat {
	public void register(SoapSerializationEnvelope envelope) {
		envelope.floats = true;
	}
}
