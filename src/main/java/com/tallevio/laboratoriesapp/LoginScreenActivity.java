/*
 * Login screen whose buttons lead to the enter screen, the about screen, a dialog built by
 * StaticDataClass, back, or out to the home screen. onCreate sets fonts by language, and the first
 * focus change scales the layout and prepares the shared progress dialog.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class LoginScreenActivity extends Activity {
	/**
	 * Keeps the scaling to the first focus change; later focus changes, such as the return from
	 * EnterScreenActivity, skip it.
	 */
	private boolean scalingComplete=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_screen);
		
		initContent();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete=true;
			StaticDataClass.initProgressDialog(this);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void backAction(View view){
		finish();
	}
	
	public void exitAction(View view){
		// Finishes this screen and brings the home launcher to the front in a new task; activities
		// below this one in the back stack are not finished here.
		finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void enterAction(View view){
		Intent intent = new Intent(getBaseContext(), EnterScreenActivity.class);
		startActivity(intent);
	}

	public void goToInfo(View view){
		Intent intent = new Intent(getBaseContext(), AboutScreenActivity.class);
		startActivity(intent);
	}
	
	public void showCustomLoginStepDialog(View view){
		// StaticDataClass builds and shows the dialog, with this activity as its context.
		StaticDataClass.getTargetDialog(this, 2);
	}
	
	private void initContent(){
		TextView screenNameTextView = (TextView) findViewById(R.id.loginScreenNameTextView);
		TextView enterLabeTV = (TextView) findViewById(R.id.login_SC_DESC_TextView);
		Button loginBtn = (Button) findViewById(R.id.loginBtn);
		TextView enterTextView = (TextView) findViewById(R.id.enterTextView);
		TextView exitTextView  = (TextView) findViewById(R.id.exitTextView);
		
		// Arabic gets ge_flow bold on all five views, and every other language gets eras_itc.
		if (StaticDataClass.defaultLanguage.equals("ar")){
			loginBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			enterLabeTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			enterTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			exitTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		} else {
			loginBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			enterLabeTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
			enterTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			exitTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
	
}
