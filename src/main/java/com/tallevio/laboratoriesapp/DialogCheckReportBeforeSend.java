/*
 * Confirmation screen shown before a medical consultation is sent. It shows the photos in
 * StaticDataClass.reportPhotoList in a cover-flow, alongside a text summary built from
 * StaticDataClass.wsParams. The components are wired only after the first focus change, once
 * scaling is done. Send shows the progress dialog and submits wsParams through the shared SOAP
 * client, and Cancel just closes the screen. A static field exposes the live instance to other
 * code.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.tallevio.laboratoriesapp.util.CheckDialogFancyCCAdapter;
import com.tallevio.laboratoriesapp.util.LaboratoriesApplication;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class DialogCheckReportBeforeSend extends Activity {
	private FancyCoverFlow fancyCoverFlow;
	private Button sendBtn, cancelBtn;
	/**
	 * Refers to the live instance so other code can reach it; onDestroy clears it only if it still
	 * points to this instance, since a newer instance may have replaced it.
	 */
	public static Activity checkReportBeforeSend;
	private TextView finalTextTV,dialogLabelTV;
	private boolean scalingComplete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off window animations, so the dialog appears without a transition.
		getWindow().setWindowAnimations(0);
		setContentView(R.layout.dialog_check_report_before_send);
		checkReportBeforeSend=this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (checkReportBeforeSend==this) {
			checkReportBeforeSend=null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (scalingComplete==false) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),findViewById(R.id.container));
			scalingComplete=true;
			// Component setup waits for the first focus change, so it runs after scaling.
			initDialogComponents();	
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void initDialogComponents() {
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		finalTextTV = (TextView) findViewById(R.id.finalTextTV);
		// The text_alignement string is parsed as a number and combined with TOP as the text's
		// gravity.
		finalTextTV.setGravity(Gravity.TOP|Integer.parseInt(getString(R.string.text_alignement)));
		finalTextTV.setMovementMethod(new ScrollingMovementMethod());
		dialogLabelTV = (TextView) findViewById(R.id.dialogLabelTV);
		finalTextTV.setText(composeText());
		initContent();
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticDataClass.initProgressDialog(DialogCheckReportBeforeSend.this);
				if (StaticDataClass.mProgressDialog!=null) {
					if(!StaticDataClass.mProgressDialog.isShowing()) {
						StaticDataClass.mProgressDialog.show();
					}	
				}
				// The request goes with the activity stored through
				// LaboratoriesApplication.setActivity rather than with this dialog.
				StaticDataClass.wsSoap.SendMedicalConsultation(StaticDataClass.wsParams,LaboratoriesApplication.getActivity());    
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fancyCoverFlow.setAdapter(new CheckDialogFancyCCAdapter(StaticDataClass.reportPhotoList));
	}

	/**
	 * Builds one block with a blank line between fields. The sex value is matched against two
	 * Arabic literals: in Arabic it is shown as stored, otherwise as "male" or "female". For the
	 * first literal pregnancy shows "--"; for the second it depends on isPregnant == 1. For
	 * example, in English with the second literal and isPregnant 0, the text reads "...: female"
	 * and then "...: Not Pregnant". A sex value that matches neither literal adds no value and no
	 * blank line after either label.
	 */
	private String composeText(){
		String text = getString(R.string.age_hint)+": "+StaticDataClass.wsParams.age+"\n\n"+getString(R.string.genre_hint)+": ";
		if (StaticDataClass.defaultLanguage.equals("ar")) {
			text += StaticDataClass.wsParams.sex+"\n\n";
		} else{
			if (StaticDataClass.wsParams.sex.equals("ذكر")) {
				text += "male"+"\n\n";
			}else if (StaticDataClass.wsParams.sex.equals("أنثى")) {
				text += "female"+"\n\n";
			}
		}
		text += getString(R.string.pregnancy_hint)+": ";
		if (StaticDataClass.wsParams.sex.equals("ذكر")) {
			text += "--"+"\n\n";
		}else if (StaticDataClass.wsParams.sex.equals("أنثى")){
			if (StaticDataClass.wsParams.isPregnant==1) {
				if (StaticDataClass.defaultLanguage.equals("ar")) {
					text += "حامل"+"\n\n";
				}else{
					text += "Pregnant"+"\n\n";
				}
			}else {
				if (StaticDataClass.defaultLanguage.equals("ar")) {
					text += "غير حامل"+"\n\n";
				}else{
					text += "Not Pregnant"+"\n\n";
				}
			}
		}
		text += getString(R.string.weight_hint)+": "+StaticDataClass.wsParams.weight+"\n\n"
				+getString(R.string.height_hint)+": "+StaticDataClass.wsParams.height+"\n\n"
				+getString(R.string.more_info)+": "+StaticDataClass.wsParams.information;

		return text;
	}

	private void initContent() {
		if (StaticDataClass.defaultLanguage.equals("ar")) {
			sendBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			cancelBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			finalTextTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		}else{
			sendBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			cancelBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
			finalTextTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
