/*
 * Builds the GetPasswordUserByMail SOAP request with a single mail field. GetSoapParams wraps it
 * in a request object named by METHOD_NAME, and GetSoapAction returns the paired action string.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the GetPasswordUserByMail Web Service.
 */
public class GetPasswordUserByMail {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "GetPasswordUserByMail";

    public String mail;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("mail", mail);

        return request;
    }

    public String GetSoapAction() {
        return "http://tempuri.org/GetPasswordUserByMail";
    }
}
