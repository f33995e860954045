/*
 * Builds the GetUserByMailAndPassword SOAP request. GetSoapParams adds mail and then password to a
 * request object under the shared namespace, and GetSoapAction returns the paired action string.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the GetUserByMailAndPassword Web Service.
 */
public class GetUserByMailAndPassword {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "GetUserByMailAndPassword";

    public String mail;

    public String password;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("mail", mail);

        request.addProperty("password", password);

        return request;
    }

    /**
     * Equals NAMESPACE followed by METHOD_NAME, so the two must stay in step.
     */
    public String GetSoapAction() {
        return "http://tempuri.org/GetUserByMailAndPassword";
    }
}
