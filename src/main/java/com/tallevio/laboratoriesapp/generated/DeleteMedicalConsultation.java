/*
 * Builds the DeleteMedicalConsultation SOAP request, which carries one integer, Id. GetSoapParams
 * wraps it in a request object, and GetSoapAction returns the paired action string.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the DeleteMedicalConsultation Web Service.
 */
public class DeleteMedicalConsultation {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "DeleteMedicalConsultation";

    /**
     * Defaults to 0 and is sent as 0 if never set.
     */
    public int Id;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Id", Id);

        return request;
    }

    public String GetSoapAction() {
        return "http://tempuri.org/DeleteMedicalConsultation";
    }
}
