/*
 * Calls the operations of one SOAP web service from Android through ksoap2, each through a pair of
 * overloads named after the operation. The blocking overload builds a SOAP 1.1 envelope and adds a
 * credentials header when IsWithAuthentification is set. It then posts the message's parameters to
 * Address with the message's SOAP action and returns the parsed body cast to the matching response
 * type. The non-blocking overload runs the blocking one inside an AsyncTask and hands the outcome
 * to a caller object by looking up its public methods named <operation>SuccessCallback or
 * <operation>FailedCallback through reflection. The public configuration fields are shared by
 * every call and read each time a request is built.
 */
package com.tallevio.laboratoriesapp.generated;

import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Keeps no per-request state: every operation makes its own envelope and transport, so only the
 * configuration fields are shared between calls.
 */
public final class LaboratoriesAppSoap{
	
	/**
	 * Endpoint URL given to a new HttpTransportSE on every call; it has no default here, so it has
	 * to be assigned before the first request.
	 */
	public String Address;
	/**
	 * Copied into envelope.dotNet for each request; ksoap2 uses this flag to shape the body for
	 * .NET-style services.
	 */
	public boolean IsDotNet = true;
	/**
	 * While false, the default, authentificateToService leaves the envelope header alone and the
	 * two credential fields below are never sent.
	 */
	public boolean IsWithAuthentification = false;
	/**
	 * Namespace of the three header elements built in authentificateToService.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Sent as the text of the user-name header element, only when IsWithAuthentification is true.
	 */
	public String sysUserName = "";
	/**
	 * Sent as the text of the password header element, under the same condition as the user name.
	 */
	public String sysPassword = "";
	
	// Adds a UserCredentials SOAP header when authentication is enabled
	public void authentificateToService(SoapSerializationEnvelope soapEnvelope){
		if(IsWithAuthentification){
			// Each credential becomes the text child of its own element in the service namespace.
			Element elUserName = new Element().createElement(NAMESPACE, "Zed_UserName");
			elUserName.addChild(Node.TEXT, sysUserName);
			Element elPassword = new Element().createElement(NAMESPACE, "Zed_Password");
			elPassword.addChild(Node.TEXT, sysPassword);
			// Both credential elements are nested under one UserCredentials element, user name
			// first, then password.
			Element elSoapUserCredentialsHeader = new Element().createElement(NAMESPACE, "UserCredentials");
			elSoapUserCredentialsHeader.addChild(Node.ELEMENT, elUserName);
			elSoapUserCredentialsHeader.addChild(Node.ELEMENT, elPassword);
			// Assigning a new array replaces any header already on the envelope, so this is the
			// only header sent; it must be set before the transport serializes the envelope.
			soapEnvelope.headerOut = new Element[] { elSoapUserCredentialsHeader };
		}	
	}
	
	/**
	 * Blocking version: the whole network round trip runs on the calling thread, and anything
	 * ksoap2, the transport or the cast throws propagates to the caller. Android rejects network
	 * access on the main thread, which is why the async overload below wraps this one.
	 */
	public GetUserByMailAndPasswordResponse GetUserByMailAndPassword(GetUserByMailAndPassword msg)throws Exception {

		// A fresh envelope per call, so header and body from one request never carry over to the
		// next; VER11 selects SOAP 1.1.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		// ksoap2's default type mapping lacks float and double, so the float marshaller is
		// registered to write and read them.
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		// Has to run before the transport call so that the header is part of the serialized
		// request.
		authentificateToService(envelope);
		
		// The message supplies both the request body here and the SOAP action below, so the two
		// always match.
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// A throwaway response instance registers its type with the envelope before parsing
		// starts; the cast below relies on bodyIn being that type, and any other body type makes
		// it throw ClassCastException.
		new GetUserByMailAndPasswordResponse().register(envelope);

		// A new transport each call, aimed at Address as it stands at this moment.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		// A null bodyIn casts to null and is returned as is; the async overload turns that into a
		// failed callback with a blank exception.
		GetUserByMailAndPasswordResponse resp = (GetUserByMailAndPasswordResponse) envelope.bodyIn;
	
		return resp;
	}
	
	// Runs the call in the background and reports the result to the caller's success/failed callback by reflection
	public void GetUserByMailAndPassword(final GetUserByMailAndPassword params, final Object objectCaller){
		// A new AsyncTask per call, since one task instance can run only once; its String type
		// parameters go unused, because the message and the caller are captured from the final
		// parameters instead.
		AsyncTask<String, String, GetUserByMailAndPasswordResponse> callService = new AsyncTask<String, String, GetUserByMailAndPasswordResponse>() {
		    
			// Carries the exception from doInBackground on the worker thread to onPostExecute on
			// the main thread; AsyncTask runs these steps in order, so the read sees the write.
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected GetUserByMailAndPasswordResponse doInBackground(String... paramsBackground) {
		    	GetUserByMailAndPasswordResponse response = null;
		    	try {
					// With one argument Java picks the blocking overload, not this two-argument
					// one, so there is no recursion.
					response = GetUserByMailAndPassword(params);
				} catch (Exception e) {
					e.printStackTrace();
					// After a failure the response stays null, which is what steers onPostExecute
					// to the failed path.
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(GetUserByMailAndPasswordResponse result) {
		        try {
		        	// Runs on the main thread. A non-null result goes to SuccessCallback.
		        	// Otherwise FailedCallback receives the caught exception, or a new blank
		        	// Exception when the blocking call returned null without throwing. Example: a
		        	// refused connection leaves result null and tempException set, so
		        	// FailedCallback receives that connection error.
		        	if(result!=null){
		        		// getMethod finds only public methods whose parameter type is exactly this
		        		// one, so the caller must declare the callback public and take
		        		// GetUserByMailAndPasswordResponse itself.
		        		objectCaller.getClass().getMethod("GetUserByMailAndPasswordSuccessCallback", GetUserByMailAndPasswordResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("GetUserByMailAndPasswordFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("GetUserByMailAndPasswordFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					// A missing callback, or an exception thrown inside it and wrapped in
					// InvocationTargetException, is only printed here; nothing else reports it.
					e.printStackTrace();
				}
		    }
		    
		    
		};
		// Returns at once without waiting for the result; AsyncTask expects execute to be called
		// on the main thread.
		callService.execute();
	}
	
	/**
	 * Same envelope steps as GetUserByMailAndPassword with different message and response types; a
	 * change to the envelope setup has to be repeated in every operation of this class.
	 */
	public GetUserByMailResponse GetUserByMail(GetUserByMail msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Must come before the call below, or the parsed body would not be a GetUserByMailResponse
		// and the cast would throw.
		new GetUserByMailResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		GetUserByMailResponse resp = (GetUserByMailResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Result goes to a public GetUserByMailSuccessCallback(GetUserByMailResponse) or
	 * GetUserByMailFailedCallback(Exception) on objectCaller, invoked on the main thread.
	 */
	public void GetUserByMail(final GetUserByMail params, final Object objectCaller){
		AsyncTask<String, String, GetUserByMailResponse> callService = new AsyncTask<String, String, GetUserByMailResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected GetUserByMailResponse doInBackground(String... paramsBackground) {
		    	GetUserByMailResponse response = null;
		    	try {
					// Resolves to the one-argument blocking overload and runs on the worker
					// thread.
					response = GetUserByMail(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(GetUserByMailResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("GetUserByMailSuccessCallback", GetUserByMailResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("GetUserByMailFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			// Reached when the blocking call returned null without throwing, so
		        			// the callback gets an exception with no message or cause.
		        			objectCaller.getClass().getMethod("GetUserByMailFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking AddUser call with the same envelope, header and transport sequence as the
	 * operations above.
	 */
	public AddUserResponse AddUser(AddUser msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Registers AddUserResponse so the cast after the call matches the parsed body.
		new AddUserResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		AddUserResponse resp = (AddUserResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Reports through public AddUserSuccessCallback(AddUserResponse) or
	 * AddUserFailedCallback(Exception) on objectCaller; if neither exists, the outcome is only
	 * printed.
	 */
	public void AddUser(final AddUser params, final Object objectCaller){
		AsyncTask<String, String, AddUserResponse> callService = new AsyncTask<String, String, AddUserResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected AddUserResponse doInBackground(String... paramsBackground) {
		    	AddUserResponse response = null;
		    	try {
					response = AddUser(params);
				} catch (Exception e) {
					e.printStackTrace();
					// Stored for onPostExecute, which passes it to AddUserFailedCallback.
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(AddUserResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("AddUserSuccessCallback", AddUserResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("AddUserFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("AddUserFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking GetPasswordUserByMail call; throws whatever the transport or parsing throws.
	 */
	public GetPasswordUserByMailResponse GetPasswordUserByMail(GetPasswordUserByMail msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Registration before the call lets the body parse as GetPasswordUserByMailResponse.
		new GetPasswordUserByMailResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		GetPasswordUserByMailResponse resp = (GetPasswordUserByMailResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Callbacks are GetPasswordUserByMailSuccessCallback(GetPasswordUserByMailResponse) and
	 * GetPasswordUserByMailFailedCallback(Exception), both looked up by name each time the task
	 * finishes.
	 */
	public void GetPasswordUserByMail(final GetPasswordUserByMail params, final Object objectCaller){
		AsyncTask<String, String, GetPasswordUserByMailResponse> callService = new AsyncTask<String, String, GetPasswordUserByMailResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected GetPasswordUserByMailResponse doInBackground(String... paramsBackground) {
		    	GetPasswordUserByMailResponse response = null;
		    	try {
					response = GetPasswordUserByMail(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(GetPasswordUserByMailResponse result) {
		        try {
		        	if(result!=null){
		        		// The callback's parameter must be exactly GetPasswordUserByMailResponse
		        		// for getMethod to find it.
		        		objectCaller.getClass().getMethod("GetPasswordUserByMailSuccessCallback", GetPasswordUserByMailResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("GetPasswordUserByMailFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("GetPasswordUserByMailFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking UpdateUserByEmail call built the same way as the other operations.
	 */
	public UpdateUserByEmailResponse UpdateUserByEmail(UpdateUserByEmail msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Registration has to precede the transport call for the cast below to succeed.
		new UpdateUserByEmailResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		UpdateUserByEmailResponse resp = (UpdateUserByEmailResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Reports through UpdateUserByEmailSuccessCallback(UpdateUserByEmailResponse) or
	 * UpdateUserByEmailFailedCallback(Exception), both of which must be public on objectCaller.
	 */
	public void UpdateUserByEmail(final UpdateUserByEmail params, final Object objectCaller){
		AsyncTask<String, String, UpdateUserByEmailResponse> callService = new AsyncTask<String, String, UpdateUserByEmailResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected UpdateUserByEmailResponse doInBackground(String... paramsBackground) {
		    	UpdateUserByEmailResponse response = null;
		    	try {
					response = UpdateUserByEmail(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(UpdateUserByEmailResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("UpdateUserByEmailSuccessCallback", UpdateUserByEmailResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("UpdateUserByEmailFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("UpdateUserByEmailFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					// Errors from looking up or running the callback stop here and are only
					// printed.
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking ActivateUser call; Address and the credential fields are read at this point, not
	 * when the async overload was started.
	 */
	public ActivateUserResponse ActivateUser(ActivateUser msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Lets the parsed body come back as ActivateUserResponse.
		new ActivateUserResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		ActivateUserResponse resp = (ActivateUserResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Callbacks are ActivateUserSuccessCallback(ActivateUserResponse) and
	 * ActivateUserFailedCallback(Exception) on objectCaller.
	 */
	public void ActivateUser(final ActivateUser params, final Object objectCaller){
		AsyncTask<String, String, ActivateUserResponse> callService = new AsyncTask<String, String, ActivateUserResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected ActivateUserResponse doInBackground(String... paramsBackground) {
		    	ActivateUserResponse response = null;
		    	try {
					response = ActivateUser(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(ActivateUserResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("ActivateUserSuccessCallback", ActivateUserResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			// The exception caught in doInBackground, which is the one the caller
		        			// sees.
		        			objectCaller.getClass().getMethod("ActivateUserFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("ActivateUserFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking AddNbrReportByEmail call with the shared envelope sequence.
	 */
	public AddNbrReportByEmailResponse AddNbrReportByEmail(AddNbrReportByEmail msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Registers AddNbrReportByEmailResponse before the call so the cast below holds.
		new AddNbrReportByEmailResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		AddNbrReportByEmailResponse resp = (AddNbrReportByEmailResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Reports through AddNbrReportByEmailSuccessCallback(AddNbrReportByEmailResponse) or
	 * AddNbrReportByEmailFailedCallback(Exception).
	 */
	public void AddNbrReportByEmail(final AddNbrReportByEmail params, final Object objectCaller){
		AsyncTask<String, String, AddNbrReportByEmailResponse> callService = new AsyncTask<String, String, AddNbrReportByEmailResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected AddNbrReportByEmailResponse doInBackground(String... paramsBackground) {
		    	AddNbrReportByEmailResponse response = null;
		    	try {
					response = AddNbrReportByEmail(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(AddNbrReportByEmailResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("AddNbrReportByEmailSuccessCallback", AddNbrReportByEmailResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("AddNbrReportByEmailFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("AddNbrReportByEmailFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking GetListMedicalConsultationByUserEmail call; the response type is registered before
	 * the call so the body parses into it.
	 */
	public GetListMedicalConsultationByUserEmailResponse GetListMedicalConsultationByUserEmail(GetListMedicalConsultationByUserEmail msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		new GetListMedicalConsultationByUserEmailResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		GetListMedicalConsultationByUserEmailResponse resp = (GetListMedicalConsultationByUserEmailResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Callbacks are GetListMedicalConsultationByUserEmailSuccessCallback with the response type
	 * and GetListMedicalConsultationByUserEmailFailedCallback with Exception.
	 */
	public void GetListMedicalConsultationByUserEmail(final GetListMedicalConsultationByUserEmail params, final Object objectCaller){
		AsyncTask<String, String, GetListMedicalConsultationByUserEmailResponse> callService = new AsyncTask<String, String, GetListMedicalConsultationByUserEmailResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected GetListMedicalConsultationByUserEmailResponse doInBackground(String... paramsBackground) {
		    	GetListMedicalConsultationByUserEmailResponse response = null;
		    	try {
					response = GetListMedicalConsultationByUserEmail(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(GetListMedicalConsultationByUserEmailResponse result) {
		        try {
		        	if(result!=null){
		        		// Invoked only for a non-null result; a null result always goes to the
		        		// failed callback.
		        		objectCaller.getClass().getMethod("GetListMedicalConsultationByUserEmailSuccessCallback", GetListMedicalConsultationByUserEmailResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("GetListMedicalConsultationByUserEmailFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("GetListMedicalConsultationByUserEmailFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking DeleteMedicalConsultation call following the same envelope, header and transport
	 * steps.
	 */
	public DeleteMedicalConsultationResponse DeleteMedicalConsultation(DeleteMedicalConsultation msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Must precede the transport call so that the cast to DeleteMedicalConsultationResponse
		// matches.
		new DeleteMedicalConsultationResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		DeleteMedicalConsultationResponse resp = (DeleteMedicalConsultationResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Reports through DeleteMedicalConsultationSuccessCallback(DeleteMedicalConsultationResponse)
	 * or DeleteMedicalConsultationFailedCallback(Exception).
	 */
	public void DeleteMedicalConsultation(final DeleteMedicalConsultation params, final Object objectCaller){
		AsyncTask<String, String, DeleteMedicalConsultationResponse> callService = new AsyncTask<String, String, DeleteMedicalConsultationResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected DeleteMedicalConsultationResponse doInBackground(String... paramsBackground) {
		    	DeleteMedicalConsultationResponse response = null;
		    	try {
					response = DeleteMedicalConsultation(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(DeleteMedicalConsultationResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("DeleteMedicalConsultationSuccessCallback", DeleteMedicalConsultationResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("DeleteMedicalConsultationFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("DeleteMedicalConsultationFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		callService.execute();
	}
	
	/**
	 * Blocking SendMedicalConsultation call, built the same way as every other operation here.
	 */
	public SendMedicalConsultationResponse SendMedicalConsultation(SendMedicalConsultation msg)throws Exception {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = IsDotNet;
		
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		
		authentificateToService(envelope);
		
		envelope.setOutputSoapObject(msg.GetSoapParams());

		// Registers the response type ahead of parsing so the cast below matches.
		new SendMedicalConsultationResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call( msg.GetSoapAction(), envelope);			
		SendMedicalConsultationResponse resp = (SendMedicalConsultationResponse) envelope.bodyIn;
	
		return resp;
	}
	
	/**
	 * Callbacks are SendMedicalConsultationSuccessCallback(SendMedicalConsultationResponse) and
	 * SendMedicalConsultationFailedCallback(Exception), looked up on the runtime class of
	 * objectCaller.
	 */
	public void SendMedicalConsultation(final SendMedicalConsultation params, final Object objectCaller){
		AsyncTask<String, String, SendMedicalConsultationResponse> callService = new AsyncTask<String, String, SendMedicalConsultationResponse>() {
		    
			Exception tempException = null;
			
			@Override
		    protected void onPreExecute() {
		    
		    }
			
		    @Override
		    protected SendMedicalConsultationResponse doInBackground(String... paramsBackground) {
		    	SendMedicalConsultationResponse response = null;
		    	try {
					response = SendMedicalConsultation(params);
				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
		        return response;
		    }

		    @Override
		    protected void onPostExecute(SendMedicalConsultationResponse result) {
		        try {
		        	if(result!=null){
		        		objectCaller.getClass().getMethod("SendMedicalConsultationSuccessCallback", SendMedicalConsultationResponse.class).invoke(objectCaller, result);
		        	}else{
		        		if(tempException!=null){
		        			objectCaller.getClass().getMethod("SendMedicalConsultationFailedCallback", Exception.class).invoke(objectCaller, tempException);
		        		}else{
		        			objectCaller.getClass().getMethod("SendMedicalConsultationFailedCallback", Exception.class).invoke(objectCaller, new Exception());
		        		}
		        	}
				}catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    
		    
		};
		// Starts the task and returns immediately; the callback runs later on the main thread.
		callService.execute();
	}

}
