/*
 * Shows a dialog that takes an email address and asks the GetPasswordUserByMail service to send
 * that user's password. Send validates the address in manageSendPFAction, passwdForgottenWS shows
 * the shared progress dialog and issues the request, and GetPasswordUserByMailSuccessCallback or
 * GetPasswordUserByMailFailedCallback closes the spinner and reports the outcome by toast. The
 * static reference StaticDataClass.dialogPasswdForgotten is cleared whenever the dialog is
 * dismissed.
 */
package com.tallevio.laboratoriesapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.tallevio.laboratoriesapp.R;
import com.tallevio.laboratoriesapp.generated.GetPasswordUserByMail;
import com.tallevio.laboratoriesapp.generated.GetPasswordUserByMailResponse;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

/**
 * Password-recovery dialog whose callbacks rely on StaticDataClass.mProgressDialog, which they
 * dismiss only if it is non-null.
 */
public class DialogPassWdForgotten extends Dialog
{
	private Button sendPFBtn;
	private Button cancelPFBtn;
	private EditText pFEmailET;
	private TextView dialogLabelTV;
	private Context context;
	
	public DialogPassWdForgotten(Context context)
	{
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A touch outside the dialog closes it, and the dismiss listener below then clears the
		// static reference.
		setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		l.width = 690;
		l.height = 354;
		View v = getLayoutInflater().inflate(R.layout.dialog_passwd_forgotten, null);	//create the view
		setContentView(v, l);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;		//set the animation of the view
		// Binds views, sets typefaces and wires both buttons before the view is scaled.
		initDialogComponents();
		setOnDismissListener(
				new OnDismissListener() 
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						// Runs for every dismissal, so the cancel handler and this listener both
						// clear the reference.
						StaticDataClass.dialogPasswdForgotten = null;
					}
				}
			);
		/** Scale the view **/
		StaticDataClass.scaleViewAndChildren(v, StaticDataClass.scaleFactor);
	}

	
	private void initDialogComponents()
	{
		sendPFBtn = (Button) findViewById(R.id.sendPFBtn);
		cancelPFBtn = (Button) findViewById(R.id.cancelPFBtn);
		pFEmailET = (EditText) findViewById(R.id.passwdFEmailET);
		dialogLabelTV = (TextView) findViewById(R.id.dialogLabelTV);
		
		initContent();
		
		sendPFBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						manageSendPFAction();
					}
				}
			);
		
		cancelPFBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						StaticDataClass.dialogPasswdForgotten.dismiss();
						StaticDataClass.dialogPasswdForgotten = null;
					}
				}
			);
	}


	protected void manageSendPFAction()
	{
		String email = pFEmailET.getText().toString();		//get the email entered
		// An invalid address shows email_error and sends no request.
		if(StaticDialogActions.isEmailValid(email))
			passwdForgottenWS(email);
		else
		{
			String errEmail = context.getString(R.string.email_error);
			Toast.makeText(context, errEmail, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Unlike the other dialogs, this does not create the progress dialog; it only shows one that
	 * already exists.
	 */
	private void passwdForgottenWS(String email)
	{
		//show the progress dialog and send the web service request
		if (StaticDataClass.mProgressDialog != null && !StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.show();
		
	    GetPasswordUserByMail wsParams = new GetPasswordUserByMail();
	    wsParams.mail = email;
		StaticDataClass.wsSoap.GetPasswordUserByMail(wsParams, this);
	}
	
	public void GetPasswordUserByMailSuccessCallback(GetPasswordUserByMailResponse currentGetPasswordUserByMailResponse)
	{
		TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery = currentGetPasswordUserByMailResponse.GetPasswordUserByMailResult;
		// resultNum 1 closes the dialog and confirms the email was sent; -4 selects
		// error_not_registred and keeps the dialog open; any other value is logged with the server
		// message.
		if(currentTallevioSoapResultOfTallevioNonQuery.resultNum == 1)
		{
			dismiss();
			StaticDataClass.dialogPasswdForgotten = null;
			Toast.makeText(context, context.getString(R.string.email_sent_successfully), Toast.LENGTH_LONG).show();
		}
		else if(currentTallevioSoapResultOfTallevioNonQuery.resultNum == -4)
			Toast.makeText(context, context.getString(R.string.error_not_registred), Toast.LENGTH_LONG).show();
		else
		{
			Log.e("WSGetDataError", "resultNum: "+currentTallevioSoapResultOfTallevioNonQuery.resultNum+" resultMessage: "+currentTallevioSoapResultOfTallevioNonQuery.resultMessage);
			Toast.makeText(context, context.getString(R.string.error_occured_in_process), Toast.LENGTH_LONG).show();
		}
		
		// Checked after every branch so the spinner closes on each outcome.
		if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
	}
	
	public void GetPasswordUserByMailFailedCallback(Exception e)
	{
		if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
		
		Toast.makeText(context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
		// Concatenation makes a null exception message log as "null".
		Log.e("WSConnError", ""+e.getMessage());
	}
	
	
	private void initContent()
	{
		// Arabic uses the bold typeface on buttons and the label and the other typeface on the
		// input; every other language uses the second typeface on all four views.
		if(StaticDataClass.defaultLanguage.equals("ar"))
		{
			sendPFBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			cancelPFBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			pFEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);	
		}
		else
		{	
			sendPFBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			cancelPFBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			pFEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
