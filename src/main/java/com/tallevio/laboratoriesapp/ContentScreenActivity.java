/*
 * Start screen offering enter, exit and info actions, each wired as a click handler, with fonts
 * chosen for the current language. On the first window focus it scales the content to the
 * container and sets up the shared progress dialog from this activity.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class ContentScreenActivity extends Activity {
	private boolean scalingComplete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_screen);
		initContent();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs once, on the first focus change after layout, so the sizes used for scaling are
		// known; the shared progress dialog is set up at the same point.
		if (scalingComplete==false) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),findViewById(R.id.container));
			scalingComplete=true;
			StaticDataClass.initProgressDialog(this);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void backAction(View view){
		finish();
	}

	/**
	 * Finishes this screen and sends the user to the home screen in a new task; other activities
	 * in the task are not finished here.
	 */
	public void exitAction(View view){
		finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void enterAction(View view){
		Intent intentEnter = new Intent(getBaseContext(), EnterScreenActivity.class);
		startActivity(intentEnter);
	}
	
	public void goToInfo(View view){
		Intent intentInfo = new Intent(getBaseContext(), AboutScreenActivity.class);
		startActivity(intentInfo);
	}
	
	private void initContent() {
		TextView screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		TextView enterTextView = (TextView) findViewById(R.id.enterTextView);
		TextView exitTextView = (TextView) findViewById(R.id.exitTextView);
		TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
		// Arabic keeps the description's layout gravity and uses the system sans-serif face for
		// it; other languages left-align the description and use eras_itc for every label.
		if (StaticDataClass.defaultLanguage.equals("ar")) {
			descriptionTextView.setTypeface(Typeface.SANS_SERIF);
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			enterTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			exitTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);	
		}else {
			descriptionTextView.setGravity(Gravity.LEFT);
			descriptionTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);	
			enterTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			exitTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
