/*
 * Shows an account dialog that loads the signed-in user's name and remaining report count by
 * email, and lets them change name, email or password, log out, or open the report-purchase
 * screen. Building the dialog runs initDialogComponents, which binds views, sets typefaces, wires
 * the buttons and starts the GetUserByMail request; GetUserByMailSuccessCallback then fills the
 * fields. Send runs manageModifyCredentialsAction, which validates input before editCredentialsWS
 * issues UpdateUserByEmail, and UpdateUserByEmailSuccessCallback stores any new email and closes
 * the dialog. StaticDataClass holds the shared progress dialog, preferences, fonts and the static
 * reference to this dialog that each closing path clears.
 */
package com.tallevio.laboratoriesapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.laboratoriesapp.BuyMoreReportsScreenActivity;
import com.tallevio.laboratoriesapp.R;
import com.tallevio.laboratoriesapp.generated.GetUserByMail;
import com.tallevio.laboratoriesapp.generated.GetUserByMailResponse;
import com.tallevio.laboratoriesapp.generated.Patient;
import com.tallevio.laboratoriesapp.generated.UpdateUserByEmail;
import com.tallevio.laboratoriesapp.generated.UpdateUserByEmailResponse;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfPatient;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

/**
 * Modal dialog whose three request methods and four public callbacks share the progress dialog in
 * StaticDataClass, showing it before a request and dismissing it in each callback.
 */
public class DialogModifyCredentials extends Dialog
{
	private Button buyMoreBtn;
	private Button sendBtn;
	private Button cancelBtn;
	private Button logoutBtn;

	private EditText fullNameRegisterET;
	private EditText oldSignInEmailET;
	private EditText newSignInEmailET;
	private EditText oldPasswdET;
	private EditText newPasswdET;
	private EditText checkNewPasswdET;
	
	private TextView dialogLabelTV;
	private TextView instructionLabelTV;
	private TextView remeaningReportsCountTV;
	
	/**
	 * Used for toasts and string lookups, and cast to Activity for the progress dialog, so it must
	 * be an Activity.
	 */
	private Context context;
	/**
	 * Last new email submitted; kept in a field because UpdateUserByEmailSuccessCallback needs it
	 * to update the stored address.
	 */
	private String newEmail;
	/**
	 * Address read from preferences in getCredentials; GetUserByMailSuccessCallback puts it in the
	 * old-email field.
	 */
	private String email;
	
	public DialogModifyCredentials(Context context)
	{
		super(context);
		this.context = context;
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Fixed pixel size; scaleViewAndChildren below rescales the inflated view by the shared
		// scale factor.
		l.width = 718; 
		l.height = 894;
		View v = getLayoutInflater().inflate(R.layout.dialog_modify_credentials, null);	//create the view
		setContentView(v, l);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;		//set the animation of the view
		// Binds views and starts the credential request, so the fields exist before any response
		// fills them.
		initDialogComponents();
		setOnDismissListener(
				new OnDismissListener() 
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						// Clears the shared reference on every dismissal, including touches
						// outside the dialog.
						StaticDataClass.dialogModifyCredentials = null;
					}
				}
			);
		/** Scale the view **/
		StaticDataClass.scaleViewAndChildren(v, StaticDataClass.scaleFactor);
	}

	private void getCredentials()
	{
		// With no stored email no request is sent and the fields stay empty.
		email = StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG);
		if(email != null)
			getCredentialsWS(email);
	}
	
	private void getCredentialsWS(String email)
	{
		//show the progress dialog
		StaticDataClass.initProgressDialog((Activity)context);
		// Shows the dialog only if it exists and is not already up, so an overlapping request does
		// not show it twice.
		if (StaticDataClass.mProgressDialog != null && !StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.show();
		
		//call the web service to get the client credentials
	    GetUserByMail wsParams = new GetUserByMail();
	    wsParams.mail = email;
		StaticDataClass.wsSoap.GetUserByMail(wsParams, this);
	}
	
	public void GetUserByMailSuccessCallback(GetUserByMailResponse currentGetUserByMailResponse)
	{
		TallevioSoapResultOfPatient currentTallevioSoapResultOfPatient = currentGetUserByMailResponse.GetUserByMailResult;
		// Only resultNum 1 counts as success; any other value is logged with the server message
		// and the fields are left as they were.
		if(currentTallevioSoapResultOfPatient.resultNum == 1)
		{
			// Takes the first element of resultObject as the Patient.
			Patient patient = (Patient) currentTallevioSoapResultOfPatient.resultObject.get(0);
			fullNameRegisterET.setText(patient.name);
			// Concatenating with an empty string turns the count into text, e.g. 5 becomes "5".
			remeaningReportsCountTV.setText(patient.nbrReport+"");
			oldSignInEmailET.setText(email);
		}
		else
		{
			Log.e("WSGetDataError", "resultNum: "+currentTallevioSoapResultOfPatient.resultNum+" resultMessage: "+currentTallevioSoapResultOfPatient.resultMessage);
			Toast.makeText(context, context.getString(R.string.error_retrieving_informations), Toast.LENGTH_LONG).show();
		}
			
		// Runs after both branches, so the spinner closes whether or not the lookup succeeded.
		if (StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
	}
	
	public void GetUserByMailFailedCallback(Exception e)
	{
		if (StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
		
		Toast.makeText(context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
		// Concatenation makes a null exception message log as "null".
		Log.e("WSConnError", ""+e.getMessage());
	}
	
	private void initDialogComponents()
	{
		buyMoreBtn = (Button) findViewById(R.id.buyMoreBtn);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		logoutBtn = (Button) findViewById(R.id.logoutBtn);
		
		fullNameRegisterET = (EditText) findViewById(R.id.fullNameRegisterET);
		oldSignInEmailET = (EditText) findViewById(R.id.oldSignInEmailET);
		newSignInEmailET = (EditText) findViewById(R.id.newSignInEmailET);
		oldPasswdET = (EditText) findViewById(R.id.oldPasswdET);
		newPasswdET = (EditText) findViewById(R.id.newPasswdET);
		checkNewPasswdET = (EditText) findViewById(R.id.checkNewPasswdET);
		
		dialogLabelTV = (TextView) findViewById(R.id.dialogLabelTV);
		instructionLabelTV = (TextView) findViewById(R.id.instructionLabelTV);
		remeaningReportsCountTV = (TextView) findViewById(R.id.remeaningReportsCountTV);
		
		// Needs the views found above, since it sets a typeface on each one.
		initContent();
		
		sendBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						manageModifyCredentialsAction();
					}
				}
			);
		
		cancelBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Also triggers the dismiss listener, which clears the same reference.
						StaticDataClass.dialogModifyCredentials.dismiss();
						StaticDataClass.dialogModifyCredentials = null;
					}
				}
			);
		
		logoutBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Stores null under the email, password and status keys, then closes the
						// dialog.
						StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, null);						//erase email
						StaticDataClass.saveToSharedPreferences(StaticDataClass.PASSWD_TAG, null);						//erase password
						StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, null);						//erase status
						StaticDataClass.dialogModifyCredentials.dismiss();
						StaticDataClass.dialogModifyCredentials = null;
					}

				}
			);

		buyMoreBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View view) 
					{
						// Opens the purchase screen and leaves this dialog open.
						Intent intent = new Intent(context, BuyMoreReportsScreenActivity.class);
						context.startActivity(intent);
					}

				}
			);
		
		// Called last so the request starts only after every view is bound.
		getCredentials();
	}


	/**
	 * Reads every field, checks them, and either sends the update or shows one error toast.
	 */
	private void manageModifyCredentialsAction()
	{
		String fullName = fullNameRegisterET.getText().toString();
		String oldEmail = oldSignInEmailET.getText().toString();
		newEmail = newSignInEmailET.getText().toString();
		String oldPasswd = oldPasswdET.getText().toString();
		String newPasswd = newPasswdET.getText().toString();
		String checkNewPasswd = checkNewPasswdET.getText().toString();
		
		// The old email must always be valid; otherwise email_error is shown and nothing is sent.
		if(StaticDialogActions.isEmailValid(oldEmail))
		{
			// An empty new email skips email validation and the update is sent with an empty
			// email, which UpdateUserByEmailSuccessCallback later ignores.
			if(!newEmail.matches(""))
			{
				if(StaticDialogActions.isEmailValid(newEmail))
				{
					// Only the two new-password fields are compared, so leaving both empty passes;
					// e.g. "abc" against "abd" shows passwd_error.
					if(newPasswd.equals(checkNewPasswd))
						editCredentialsWS(fullName, oldEmail, oldPasswd, newEmail, newPasswd);
					else
					{
						String errPasswd = context.getString(R.string.passwd_error);
						Toast.makeText(context, errPasswd, Toast.LENGTH_LONG).show();
					}
				}
				else
					Toast.makeText(context, context.getString(R.string.email_error), Toast.LENGTH_LONG).show();
			}
			else
			{
				if(newPasswd.equals(checkNewPasswd))
					editCredentialsWS(fullName, oldEmail, oldPasswd, newEmail, newPasswd);
				else
				{
					String errPasswd = context.getString(R.string.passwd_error);
					Toast.makeText(context, errPasswd, Toast.LENGTH_LONG).show();
				}
			}
		} else
		{
			String errEmail = context.getString(R.string.email_error);
			Toast.makeText(context, errEmail, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fills UpdateUserByEmail with all five values as typed, including empty ones.
	 */
	private void editCredentialsWS(String fullName, String oldEmail, String oldPasswd, String newEmail, String newPasswd)
	{
		//show the progress dialog
		StaticDataClass.initProgressDialog((Activity)context);
		if (StaticDataClass.mProgressDialog != null && !StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.show();
				
		//call the web service to update the client credentials
	    UpdateUserByEmail wsParams = new UpdateUserByEmail();
	    wsParams.name = fullName;
	    wsParams.oldEmail = oldEmail;
	    wsParams.oldPassword = oldPasswd;
	    wsParams.email = newEmail;
	    wsParams.password = newPasswd;
		StaticDataClass.wsSoap.UpdateUserByEmail(wsParams, this);
	}
	
	/**
	 * resultNum 1 means success; any other value logs the server message and keeps the dialog open
	 * so the user can retry.
	 */
	public void UpdateUserByEmailSuccessCallback(UpdateUserByEmailResponse currentUpdateUserByEmailResponse)
	{
		TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery = currentUpdateUserByEmailResponse.UpdateUserByEmailResult;
		if(currentTallevioSoapResultOfTallevioNonQuery.resultNum == 1)
		{	
			// Saving the new email makes the next getCredentials look up the changed address; an
			// empty one leaves the stored email unchanged.
			if(!newEmail.equals(""))
				StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, newEmail);
			Toast.makeText(context, context.getString(R.string.update_successful),Toast.LENGTH_LONG).show();
			dismiss();
			StaticDataClass.dialogModifyCredentials = null;
		}
		else
		{
			Log.e("WSGetDataError", "resultNum: "+currentTallevioSoapResultOfTallevioNonQuery.resultNum+" resultMessage: "+currentTallevioSoapResultOfTallevioNonQuery.resultMessage);
			Toast.makeText(context, context.getString(R.string.error_updating),Toast.LENGTH_LONG).show();
		}
			
		// Dismissed after both branches, including after this dialog itself has closed.
		if (StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
	}
	
	public void UpdateUserByEmailFailedCallback(Exception e)
	{
		if (StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
		
		Toast.makeText(context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
		Log.e("WSConnError", ""+e.getMessage());
	}
	

	/**
	 * Arabic gets the bold typeface on buttons and labels and the other typeface on inputs and the
	 * count; every other language uses the second typeface throughout.
	 */
	private void initContent()
	{
		if(StaticDataClass.defaultLanguage.equals("ar"))
		{
			sendBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			cancelBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			logoutBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			fullNameRegisterET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			oldSignInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			newSignInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			oldPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			newPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			checkNewPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			instructionLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			remeaningReportsCountTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
		else
		{
			sendBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			cancelBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			logoutBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			fullNameRegisterET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			oldSignInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			newSignInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			oldPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			newPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			checkNewPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
			instructionLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
			remeaningReportsCountTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
