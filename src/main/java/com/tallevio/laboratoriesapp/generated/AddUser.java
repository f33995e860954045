/*
 * Builds the AddUser SOAP request. GetSoapParams copies name, email, password and deviceToken into
 * a request object under the shared namespace, in that order. GetSoapAction returns the action
 * string that pairs with METHOD_NAME.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.SoapObject;

/*
 * Class used as parameter model for the AddUser Web Service.
 */
public class AddUser {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "AddUser";

    public String name;

    public String email;

    public String password;

    public String deviceToken;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("name", name);

        request.addProperty("email", email);

        request.addProperty("password", password);

        request.addProperty("deviceToken", deviceToken);

        return request;
    }

    /**
     * Equals NAMESPACE followed by METHOD_NAME, so the two must stay in step.
     */
    public String GetSoapAction() {
        return "http://tempuri.org/AddUser";
    }
}
