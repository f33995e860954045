/*
 * Asks the user to confirm sending a medical consultation whose request object the caller builds
 * and passes in. Send shows the shared progress dialog and issues SendMedicalConsultation with the
 * context as the second argument; Check stores the request in StaticDataClass.wsParams and opens
 * DialogCheckReportBeforeSend; Cancel only closes. Each button dismisses this dialog through
 * StaticDataClass.dialogSendConfirmation and then clears that reference.
 */
package com.tallevio.laboratoriesapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.DialogCheckReportBeforeSend;
import com.tallevio.laboratoriesapp.R;
import com.tallevio.laboratoriesapp.generated.SendMedicalConsultation;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class DialogSendConfirmation extends Dialog
{
	private Button sendReportBtn;
	private Button checkReportBtn;
	private Button cancelSendBtn;
	private TextView dialogLabelTV;

	private Context context;	
	/**
	 * Request built by the caller; this dialog only forwards it, to the service or to the check
	 * screen.
	 */
	private SendMedicalConsultation wsParams;
	
	public DialogSendConfirmation(Context context, SendMedicalConsultation wsParams)
	{
		super(context);
		this.context = context;	
		this.wsParams = wsParams;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A touch outside closes the dialog without running any button handler.
		setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		l.width = 624;
		l.height = 446;
		View v = getLayoutInflater().inflate(R.layout.dialog_send_confirmation, null);	//create the view of the dialog
		setContentView(v, l);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;		//set the animation of the view
		initDialogComponents();
		setOnDismissListener(
				new OnDismissListener() 
				{
					@Override
					public void onDismiss(DialogInterface dialog) 
					{
						
					}
				}
			);
		/** Scale the view **/
		StaticDataClass.scaleViewAndChildren(v, StaticDataClass.scaleFactor);
	}
	

	private void initDialogComponents()
	{
		sendReportBtn = (Button) findViewById(R.id.sendReportBtn);
		checkReportBtn = (Button) findViewById(R.id.checkReportBtn);
		cancelSendBtn = (Button) findViewById(R.id.cancelSendBtn);
		dialogLabelTV = (TextView) findViewById(R.id.dialogLabelTV);
		
		initContent();
		
		sendReportBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						//show the progress dialog and send the web service request
						StaticDataClass.initProgressDialog((Activity)context);
						if (StaticDataClass.mProgressDialog != null && !StaticDataClass.mProgressDialog.isShowing())
							StaticDataClass.mProgressDialog.show();
				
						// The context, not this dialog, is passed with the request, so the dialog
						// can close straight after sending while the progress dialog stays up.
						StaticDataClass.wsSoap.SendMedicalConsultation(wsParams, context);
						StaticDataClass.dialogSendConfirmation.dismiss();
						StaticDataClass.dialogSendConfirmation = null;
					}

				}
			);
		
		checkReportBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(context, DialogCheckReportBeforeSend.class);	
						// Stored statically because the Intent carries no extras; the check screen
						// has only StaticDataClass.wsParams to read it from.
						StaticDataClass.wsParams = wsParams;
						// Suppresses the transition animation when the check screen opens.
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						context.startActivity(intent);
						
						StaticDataClass.dialogSendConfirmation.dismiss();
						StaticDataClass.dialogSendConfirmation = null;
					}
				
				}
			);
		
		cancelSendBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{	
						StaticDataClass.dialogSendConfirmation.dismiss();
						StaticDataClass.dialogSendConfirmation = null;
					}
			
				}
			);
	}


	private void initContent()
	{
		// Arabic uses the bold typeface on all four views; every other language uses the second
		// typeface.
		if(StaticDataClass.defaultLanguage.equals("ar"))
		{	
			sendReportBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			checkReportBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			cancelSendBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		}
		else
		{
			sendReportBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			checkReportBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			cancelSendBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
