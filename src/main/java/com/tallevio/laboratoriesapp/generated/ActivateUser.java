/*
 * Builds the ActivateUser SOAP request. GetSoapParams packs the public Mail and codeActivation
 * fields into a request object. GetSoapAction gives the matching action string. Set both fields
 * before calling GetSoapParams.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the ActivateUser Web Service.
 */
public class ActivateUser {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "ActivateUser";

    public String Mail;

    public String codeActivation;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Mail", Mail);

        request.addProperty("codeActivation", codeActivation);

        return request;
    }

    /**
     * Equals NAMESPACE followed by METHOD_NAME, so changing either constant means changing this
     * literal too.
     */
    public String GetSoapAction() {
        return "http://tempuri.org/ActivateUser";
    }
}
