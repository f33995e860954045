/*
 * Shows a sign-in dialog that checks the typed e-mail and password locally, then sends them to the
 * GetUserByMailAndPassword SOAP call on StaticDataClass.wsSoap with itself as the receiver. The
 * outcome arrives in GetUserByMailAndPasswordSuccessCallback or
 * GetUserByMailAndPasswordFailedCallback. On success, the first returned patient's e-mail,
 * password and state go to shared preferences and the dialog closes. The state then picks between
 * the activation dialog and the report list screen. The open instance lives in the shared
 * StaticDataClass.dialogSignIn slot, which is cleared on dismiss, and the shared progress dialog
 * is shown before the request and hidden in both callbacks.
 */
package com.tallevio.laboratoriesapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.laboratoriesapp.R;
import com.tallevio.laboratoriesapp.generated.GetUserByMailAndPassword;
import com.tallevio.laboratoriesapp.generated.GetUserByMailAndPasswordResponse;
import com.tallevio.laboratoriesapp.generated.Patient;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfPatient;
import com.tallevio.laboratoriesapp.util.LaboratoriesApplication;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import java.util.List;

public class DialogSignIn extends Dialog
{
	// Data Members
	private Button signInBtn;
	/**
	 * Opens the sign-up dialog, which on success also closes this dialog through the shared slot.
	 */
	private Button signUpBtn;

	private Button forgotPasswdBtn;

	private EditText signInEmailET;
	private EditText signInPassWdET;

	private TextView dialogLabelTV;

	/**
	 * Kept for string lookups, toasts and as the host for the dialogs and the activity opened
	 * after sign-in.
	 */
	private Context context;	

	public DialogSignIn(Context context)  
	{       
		super(context);

		this.context = context;

		// Window features must be requested before setContentView below, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);     

		// A transparent window background lets the inflated layout's own shape show instead of the
		// default dialog frame.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setCanceledOnTouchOutside(true);

		   RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			
		 // Fixed size in layout units; the whole view tree is handed to scaleViewAndChildren with
		 // the shared scaleFactor at the end of the constructor.
		 rlParams.width = 701;
		 rlParams.height = 501;

		LayoutInflater li = getLayoutInflater();

		// With a null root the layout's own root layout_ attributes are not applied, so rlParams
		// alone decides the content size.
		View v = li.inflate(R.layout.dialog_sing_in, null);

		setContentView(v, rlParams);

		this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		// Must run after setContentView, since findViewById searches the content view set above.
		initDialogComponents();

		// Clears the shared slot however the dialog closes, including a touch outside, so the next
		// lookup of StaticDataClass.dialogSignIn sees null.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {          
			@Override          
			public void onDismiss(DialogInterface dialog)   
			{        		  

				StaticDataClass.dialogSignIn = null;
			}    
		});

		StaticDataClass.scaleViewAndChildren(v, StaticDataClass.scaleFactor);
	}

	/**
	 * Fields must be bound before initContent runs, because it sets typefaces on each of them.
	 */
	private void initDialogComponents() 
	{
		signInBtn = (Button) findViewById(R.id.signInBtn);
		signUpBtn = (Button) findViewById(R.id.signUpBtn);

		forgotPasswdBtn = (Button) findViewById(R.id.forgotPasswdBtn);

		signInEmailET = (EditText) findViewById(R.id.signInEmailET);
		signInPassWdET = (EditText) findViewById(R.id.signInPassWdET);

		dialogLabelTV = (TextView) findViewById(R.id.dialogLabelTV);

		initContent();
		
		signInBtn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				
				manageEnterButtonAction();
			}
		});

		signUpBtn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				
				StaticDialogActions.manageSignUpButtonAction(context);
			}
		});

		forgotPasswdBtn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				
				StaticDialogActions.manageForgotPassWdAction(context);
			}
		});

}

	private void manageEnterButtonAction()
	{
		String email = signInEmailET.getText().toString();
		String passwd = signInPassWdET.getText().toString();

		if (StaticDialogActions.isEmailValid(email)) 
		{
			// Only an empty password is rejected; any other text, even spaces, goes to the server.
			if (!passwd.equals("")) 
			{
				signInWS(email, passwd);
			}
			
			else
			{
				String errPasswd = context.getString(R.string.passwd_error);

				Toast.makeText(context, errPasswd, Toast.LENGTH_LONG).show();
			}
		}

		else
		{
			String errEmail = context.getString(R.string.email_error);

			Toast.makeText(context, errEmail, Toast.LENGTH_LONG).show();
		}
	}

	private void signInWS(String email, String passwd)
	{				
		// The progress dialog is built on the application's current activity rather than this
		// dialog's context, then shown only if it is not already showing.
		StaticDataClass.initProgressDialog(LaboratoriesApplication.getActivity());
		
		if ((StaticDataClass.mProgressDialog != null) && !StaticDataClass.mProgressDialog.isShowing()) 
		{
			StaticDataClass.mProgressDialog.show();
		}

		GetUserByMailAndPassword wsParams = new GetUserByMailAndPassword();

		wsParams.mail = email;
		wsParams.password = passwd;

		// Passing this lets the service deliver the result to one of the two public callbacks
		// below.
		StaticDataClass.wsSoap.GetUserByMailAndPassword(wsParams, this);
	}

	public void GetUserByMailAndPasswordSuccessCallback(GetUserByMailAndPasswordResponse currentGetUserByMailAndPasswordResponse) 
	{
		TallevioSoapResultOfPatient currentTallevioSoapResultOfPatient = currentGetUserByMailAndPasswordResponse.GetUserByMailAndPasswordResult;

		// A resultNum of 1 is treated as success and only the first patient in resultObject is
		// used; any other value is logged with its message and shown as a login error.
		if (currentTallevioSoapResultOfPatient.resultNum == 1) 
		{
			List<Patient> patientList = currentTallevioSoapResultOfPatient.resultObject;
			
			StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, patientList.get(0).email);
			StaticDataClass.saveToSharedPreferences(StaticDataClass.PASSWD_TAG, patientList.get(0).password);
			
			int patientState = patientList.get(0).state;
			
			// The int state is stored as text, so a state of 1 is saved as "1".
			StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, patientList.get(0).state + "");
						
			// The dialog is closed before the next screen opens; the slot is also nulled here
			// directly, alongside the dismiss listener.
			dismiss();
			StaticDataClass.dialogSignIn = null;
			
			// A state equal to neither constant leaves the dialog closed with nothing opened after
			// it.
			if (patientState == StaticDataClass.NOTACTIVATED) 
			{
				StaticDialogActions.displayActivationDialog(context);
			}
			
			else if (patientState == StaticDataClass.ACTIVATED) 
			{
				StaticDialogActions.displayReportListScreen(context);
			}			
		}

		else 
		{
			Log.e("WSGetDataError", "resultNum: " + currentTallevioSoapResultOfPatient.resultNum + " resultMessage: " + currentTallevioSoapResultOfPatient.resultMessage);

			Toast.makeText( context, context.getString(R.string.error_login) , Toast.LENGTH_LONG).show();
		}

		// Runs after either branch, so the progress dialog is hidden on both success and
		// server-side error.
		if (StaticDataClass.mProgressDialog.isShowing()) 
		{
			StaticDataClass.mProgressDialog.dismiss();
		}		
	}

	public void GetUserByMailAndPasswordFailedCallback(Exception exception) 
	{
		if (StaticDataClass.mProgressDialog.isShowing()) 
		{
			StaticDataClass.mProgressDialog.dismiss();
		}

		Toast.makeText( context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();

		// The empty-string prefix turns a null exception message into the text "null" instead of
		// failing the log call.
		Log.e("WSConnError", ""+exception.getMessage());
	}

	/**
	 * For Arabic, buttons and the label use the ge_flow_bold face while the input fields keep
	 * eras_itc; every other language uses eras_itc for all six views.
	 */
	private void initContent() 
	{
		if (StaticDataClass.defaultLanguage.equals("ar")) 
		{
			signInBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			signUpBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);

			forgotPasswdBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);

			signInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInPassWdET.setTypeface(StaticDataClass.myTypeface_eras_itc);

			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		}

		else
		{
			signInBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signUpBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);

			forgotPasswdBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);

			signInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInPassWdET.setTypeface(StaticDataClass.myTypeface_eras_itc);

			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);			
		}
}
}
