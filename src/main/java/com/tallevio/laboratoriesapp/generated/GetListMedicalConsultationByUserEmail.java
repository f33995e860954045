/*
 * Builds the GetListMedicalConsultationByUserEmail SOAP request from userEmail alone.
 * GetSoapParams adds it under the shared namespace. GetSoapAction returns the action string, which
 * equals NAMESPACE followed by METHOD_NAME.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the GetListMedicalConsultationByUserEmail Web Service.
 */
public class GetListMedicalConsultationByUserEmail {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "GetListMedicalConsultationByUserEmail";

    /**
     * Read when GetSoapParams runs, so set it before that call.
     */
    public String userEmail;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("userEmail", userEmail);

        return request;
    }

    public String GetSoapAction() {
        return "http://tempuri.org/GetListMedicalConsultationByUserEmail";
    }
}
