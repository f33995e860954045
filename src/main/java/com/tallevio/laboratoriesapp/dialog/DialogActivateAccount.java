/*
 * Lets the user enter an email and an activation code and sends them to the ActivateUser web
 * service. The constructor builds a titleless, transparent dialog from dialog_activate_account,
 * wires the buttons and scales the view. Send validates the input before calling activateWS, and
 * the success or failed callback handles the reply. On success the status and email are saved to
 * shared preferences, the dialog closes and the report list screen opens. The dismiss listener
 * clears StaticDataClass.dialogActivateAccount whenever the dialog is dismissed.
 */
package com.tallevio.laboratoriesapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.tallevio.laboratoriesapp.generated.ActivateUser;
import com.tallevio.laboratoriesapp.generated.ActivateUserResponse;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

/**
 * Dialog that activates an account using its email and activation code. Cancel dismisses through
 * StaticDataClass.dialogActivateAccount, so that field must hold this dialog while it is shown.
 */
public class DialogActivateAccount extends Dialog{

	// Context attrs :
	private Context context;
	
	private Button sendBtn;
	private Button cancelBtn;
	private EditText signInEmailET;
	private EditText codeActivationET;
	private TextView dialogLabelTV;
	
	
	
	
	public DialogActivateAccount(Context context) {
		super(context);
		
		// Used for toasts and string lookups, and passed on to displayReportListScreen after a
		// successful activation.
		this.context = context;

		// Must come before setContentView; the transparent background leaves only the layout's own
		// drawing visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A fixed base size in pixels, set before the view is scaled with
		// StaticDataClass.scaleFactor at the end of the constructor.
		layoutParams.width = 690;
        layoutParams.height = 354;
        
        View view = getLayoutInflater().inflate(R.layout.dialog_activate_account, null);		
        setContentView(view, layoutParams);
        getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        

        // Runs after setContentView, since it looks up the widgets by id in that content.
        initDialogComponents();
        
        // Set dismiss listener to reset global var :
        setOnDismissListener(new DialogInterface.OnDismissListener() {
        	
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether by an outside touch, Back, Cancel or a
                // successful activation.
                StaticDataClass.dialogActivateAccount = null;

            }
        });
        
        
        StaticDataClass.scaleViewAndChildren(view, StaticDataClass.scaleFactor);

		
	}
		
	
	
	
	private void initDialogComponents(){	
		
		sendBtn = (Button)findViewById(R.id.sendBtn);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		signInEmailET = (EditText)findViewById(R.id.signInEmailET);
		codeActivationET = (EditText)findViewById(R.id.codeActivationET);
		dialogLabelTV = (TextView)findViewById(R.id.dialogLabelTV);
		
		// Typefaces are applied here, after the fields are assigned, because initContent uses them
		// directly.
		initContent();
		
		
		// Init button callback :
		sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				manageSendButtonAction();
			}
		});
		
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// reset global var :
				StaticDataClass.dialogActivateAccount.dismiss();
				StaticDataClass.dialogActivateAccount = null;
			}
		});
	}

	
	private void manageSendButtonAction(){
		String email = signInEmailET.getText().toString();
		String activationCode  = codeActivationET.getText().toString();
		
		// The email is checked first, so a bad email with an empty code shows only the email
		// error. The code only has to be non-empty, so a single space passes.
		if(StaticDialogActions.isEmailValid(email)){
			if(!activationCode.equals("")){
				activateWS(email, activationCode);
			}else{
				String errPasswd = context.getString(R.string.empty_field_error);
				Toast.makeText(context, errPasswd, Toast.LENGTH_LONG).show();
			}
		}else{
			String errEmail = context.getString(R.string.email_error);
			Toast.makeText(context, errEmail, Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	
	// ##########################   WS callbacks :								##########################
	private void activateWS(String email, String activationCode){
		// Display progress dialog
		if ((StaticDataClass.mProgressDialog != null) && !StaticDataClass.mProgressDialog.isShowing()) {
			// Shown only if some screen has already created the shared progress dialog; this
			// dialog never creates it.
			StaticDataClass.mProgressDialog.show();
		}

		// Set web service call param :
		ActivateUser wsParams = new ActivateUser();
		// The request carries the raw field text, and the reply goes to
		// ActivateUserSuccessCallback or ActivateUserFailedCallback.
		wsParams.Mail = email;
		wsParams.codeActivation = activationCode;
		// Invoke WS call :
		StaticDataClass.wsSoap.ActivateUser(wsParams, this);
	}
	
	
	/**
	 * WS callback method for success result of ActivateUser
	 */
	public void ActivateUserSuccessCallback(ActivateUserResponse currentActivateUserResponse) {
		
		TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery = currentActivateUserResponse.ActivateUserResult;
	
		// resultNum 1 means success. STATUS_TAG "1" and the text the email field holds when the
		// reply arrives are saved before the dialog closes.
		if (currentTallevioSoapResultOfTallevioNonQuery.resultNum == 1) {
			
			
			// Update status flag :
			StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
			
			// Save email into shared preferences :
			StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, signInEmailET.getText().toString());
			
			
			// reset global var :
			dismiss();
			StaticDataClass.dialogActivateAccount = null;
			
			// Show validation toast :
			Toast.makeText(context, context.getString(R.string.activated_successfully),	Toast.LENGTH_LONG).show();
			
			// The report list opens only after the dialog has been dismissed and the global
			// reference cleared.
			StaticDialogActions.displayReportListScreen(context);

			
		} else { // display error msg
			
			
			// On any other resultNum the dialog stays open with its input, so the user can correct
			// the code and send again.
			Log.e("WSGetDataError","resultNum: " + currentTallevioSoapResultOfTallevioNonQuery.resultNum + " "+ "resultMessage: "	+ currentTallevioSoapResultOfTallevioNonQuery.resultMessage);
			Toast.makeText(context, context.getString(R.string.error_activation),	Toast.LENGTH_LONG).show();
		}
		// dismiss progress dialog
		if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.dismiss();
		}
	}
	
	
	/**
	 * WS callback method for failure result of ActivateUser
	 */
	public void ActivateUserFailedCallback(Exception ex) {
		// dismiss progress dialog
		if (StaticDataClass.mProgressDialog != null && StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.dismiss();
		}
		// A failed call also leaves the dialog open for a retry.
		Toast.makeText(context, context.getString(R.string.internet_connexion_problem),Toast.LENGTH_LONG).show();

		Log.e("WSConnError", ""+ex.getMessage());
	}
	
	// --------------------------------------------------------------------------------------------
	
	private void initContent(){
		// In Arabic the buttons and the label use ge_flow_bold, while both input fields keep
		// eras_itc in either language.
		if(StaticDataClass.defaultLanguage.equals("ar")){
			sendBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			cancelBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			
			signInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			codeActivationET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		}else{
			sendBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			cancelBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			
			signInEmailET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			codeActivationET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
	

}
