/*
 * Shows a registration dialog that takes a full name, e-mail, password and password confirmation.
 * It checks them locally and sends them to the AddUser SOAP call on StaticDataClass.wsSoap with
 * itself as the receiver. The outcome comes back in AddUserSuccessCallback or
 * AddUserFailedCallback. On success it closes both itself and any open sign-in dialog, clearing
 * their shared StaticDataClass slots, opens the activation dialog and shows a success toast. The
 * shared progress dialog is shown before the request only if it already exists, and is hidden in
 * both callbacks.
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
import com.tallevio.laboratoriesapp.generated.AddUser;
import com.tallevio.laboratoriesapp.generated.AddUserResponse;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

/**
 * The single button is bound to the field named signInBtn but triggers registration.
 */
public class DialogSignUp extends Dialog
{
	// Data Members
	private Button signInBtn;

	private EditText fullNameRegisterET;
	private EditText signInEmailET;
	private EditText signInPasswdET;
	/**
	 * Must match signInPasswdET exactly for the request to be sent.
	 */
	private EditText signInCheckPasswdET;

	private TextView dialogLabelTV;

	private Context context;	

	public DialogSignUp(Context context)  
	{       
		super(context);

		this.context = context;

		// Requested before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);     

		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setCanceledOnTouchOutside(true);

		 RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			
		 // Fixed size in layout units; the inflated tree is later passed to scaleViewAndChildren
		 // with the shared scaleFactor.
		 rlParams.width = 711;
		 rlParams.height = 626;

		LayoutInflater li = getLayoutInflater();

		// Inflated with a null root, so rlParams alone sets the content size.
		View v = li.inflate(R.layout.dialog_sing_up, null);

		setContentView(v,rlParams);

		this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		// Runs after setContentView so findViewById can find the inflated views.
		initDialogComponents();

		// Clears the shared slot on any close, so the next lookup of StaticDataClass.dialogSignUp
		// sees null.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {          
			@Override          
			public void onDismiss(DialogInterface dialog)   
			{        		  

				StaticDataClass.dialogSignUp = null;
			}    
		});

		StaticDataClass.scaleViewAndChildren(v, StaticDataClass.scaleFactor);
	}

	private void initDialogComponents() 
	{
		signInBtn = (Button) findViewById(R.id.signInBtn);

		fullNameRegisterET = (EditText) findViewById(R.id.fullNameRegisterET);
		signInEmailET = (EditText) findViewById(R.id.signInEmailET);
		signInPasswdET = (EditText) findViewById(R.id.signInPasswdET);
		signInCheckPasswdET = (EditText) findViewById(R.id.signInCheckPasswdET);

		dialogLabelTV = (TextView) findViewById(R.id.dialogLabelTV);

		initContent();

		signInBtn.setOnClickListener(new View.OnClickListener() 
		{			

			@Override
			public void onClick(View v) 
			{				
				manageSignUpBtnAction();
			}
		});
	}

	/**
	 * The e-mail is checked first; with a valid e-mail, an empty password and a confirmation that
	 * differs both lead to the same password error toast. The full name is not checked and may be
	 * empty.
	 */
	private void manageSignUpBtnAction()
	{
		String fullName = fullNameRegisterET.getText().toString();	
		String email = signInEmailET.getText().toString();
		String passwd = signInPasswdET.getText().toString();
		String checkPasswd = signInCheckPasswdET.getText().toString();
		
		if (StaticDialogActions.isEmailValid(email)) 
		{
			// For example, "abc" and "abd" fail, while "abc" and "abc" pass; two empty fields fail
			// on the first test.
			if (!passwd.equals("") && passwd.equals(checkPasswd)) 
			{				
				signUpWS(fullName, email, passwd);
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

	/**
	 * Unlike sign-in, no progress dialog is created here; if none exists yet, the request is sent
	 * with no spinner.
	 */
	private void signUpWS(String fullName, String email, String passwd)
	{
		if ((StaticDataClass.mProgressDialog != null) && !StaticDataClass.mProgressDialog.isShowing()) 
		{
			StaticDataClass.mProgressDialog.show();
		}

		AddUser wsParams = new AddUser();

		wsParams.name = fullName;
		wsParams.email = email;
		wsParams.password = passwd;

		// The result is delivered to AddUserSuccessCallback or AddUserFailedCallback on this
		// instance.
		StaticDataClass.wsSoap.AddUser(wsParams, this);
	}

	public void AddUserSuccessCallback(AddUserResponse currentAddUserResponse) 
	{
		TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery = currentAddUserResponse.AddUserResult;

		// A resultNum of 1 counts as success; any other value is logged with the server's message
		// and shown as a generic process error.
		if (currentTallevioSoapResultOfTallevioNonQuery.resultNum == 1) 
		{
			dismiss();
			StaticDataClass.dialogSignUp = null;
			
			// Sign-up can be opened from the sign-in dialog, so that dialog is closed too and its
			// slot cleared before the activation dialog appears.
			if (StaticDataClass.dialogSignIn != null)
				StaticDataClass.dialogSignIn.dismiss();
			StaticDataClass.dialogSignIn = null;
			
			StaticDialogActions.displayActivationDialog(context);
			
			Toast.makeText( context, context.getString(R.string.sign_up_successful) , Toast.LENGTH_LONG).show();
		}

		else 
		{
			Log.e("WSGetDataError", "resultNum: " + currentTallevioSoapResultOfTallevioNonQuery.resultNum + " resultMessage: " + currentTallevioSoapResultOfTallevioNonQuery.resultMessage);

			Toast.makeText( context, context.getString(R.string.error_occured_in_process) , Toast.LENGTH_LONG).show();
		}

		// Runs after either branch so the spinner is hidden on both outcomes; the null check
		// covers the case where none was ever created.
		if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing()) 
		{
			StaticDataClass.mProgressDialog.dismiss();
		}
	}

	public void AddUserFailedCallback(Exception exception) 
	{
		if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing()) 
		{
			StaticDataClass.mProgressDialog.dismiss();
		}

		Toast.makeText( context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();

		// The empty-string prefix logs a null exception message as "null".
		Log.e("WSConnError", ""+exception.getMessage());
	}

	/**
	 * For Arabic only the button and label switch to ge_flow_bold; the four input fields use
	 * eras_itc in every language.
	 */
	private void initContent() 
	{
		if (StaticDataClass.defaultLanguage.equals("ar")) 
		{
			signInBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);

			fullNameRegisterET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInCheckPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);

			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		}

		else
		{
			signInBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);

			fullNameRegisterET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			signInCheckPasswdET.setTypeface(StaticDataClass.myTypeface_eras_itc);

			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);			
		}
}
}
