/*
 * Builds the GetUserByMail SOAP request from the mail field. GetSoapParams adds it as the only
 * property, and GetSoapAction returns the action string that matches METHOD_NAME.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the GetUserByMail Web Service.
 */
public class GetUserByMail {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "GetUserByMail";

    /**
     * Read when GetSoapParams runs, so set it before that call.
     */
    public String mail;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("mail", mail);

        return request;
    }

    public String GetSoapAction() {
        return "http://tempuri.org/GetUserByMail";
    }
}
