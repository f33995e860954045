/*
 * Builds the AddNbrReportByEmail SOAP request from the public email and nbrReport fields.
 * GetSoapParams adds them in that order under the shared namespace, and GetSoapAction supplies the
 * matching action string.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the AddNbrReportByEmail Web Service.
 */
public class AddNbrReportByEmail {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "AddNbrReportByEmail";

    public String email;

    /**
     * Autoboxed to Integer when added to the request; if it is never set, it is sent as 0.
     */
    public int nbrReport;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("email", email);

        request.addProperty("nbrReport", nbrReport);

        return request;
    }

    public String GetSoapAction() {
        return "http://tempuri.org/AddNbrReportByEmail";
    }
}
