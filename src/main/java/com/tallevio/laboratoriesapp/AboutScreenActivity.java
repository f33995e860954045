/*
 * Shows a screen with a scrollable description, a link that opens a fixed web address and a
 * three-field contact form that hands a prepared email to the user's choice of mail app. Fonts are
 * chosen in onCreate from the shared language setting. The layout is scaled once, on the first
 * window focus change, which also sets up the shared progress dialog for this screen.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class AboutScreenActivity extends Activity {	
	///////////////////////////////// vars \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    private boolean scalingComplete = false;
    
	///////////////////////////////// Interface \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	@Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_about_screen);
                  
         initContent();
     }
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Scaling waits for the first focus change rather than onCreate, since the contents and
        // container must have been laid out; the flag keeps later focus changes from scaling
        // again.
        if (!scalingComplete) {
            StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
            StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
            scalingComplete = true;
            // Init progress dialog
            StaticDataClass.initProgressDialog(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
 // Back Button Action
	public void backAction(View view) {
		// Closes only this screen, returning to the activity below it on the back stack.
		finish();
	}
	
	///////////////////////////////// Non Interface \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	public void goToTallevioWebsite(View view) {
		String url = "http://www.vendor.example/";
		// ACTION_VIEW with the parsed http address lets the system resolve an app that can open
		// the page.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
	
	// creates an email intent
	public void sendEmailAction(View view) {
		EditText fullNameET = (EditText) findViewById(R.id.fullNameET);
		EditText subjectET = (EditText) findViewById(R.id.subjectET);
		EditText subjectTextET = (EditText) findViewById(R.id.subjectTextET);
		// All three fields must hold something other than whitespace; for example a full name of "
		// " trims to "", so the send is skipped and the error toast is shown instead.
		if ((subjectET.getText().toString() != null &&  !subjectET.getText().toString().trim().equals("")) 
				&& (fullNameET.getText().toString() != null && !fullNameET.getText().toString().trim().equals("") )
				&& (subjectTextET.getText().toString() != null && !subjectTextET.getText().toString().trim().equals("") )){
			Intent mIntent = new Intent(Intent.ACTION_SEND);
			mIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
			// The subject joins app_name twice and contact_us as "name: name - contact_us"; the
			// body puts the full name and the subject on labeled lines, followed by the free
			// message text.
			mIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name)+": "+getString(R.string.app_name)+" - "+getString(R.string.contact_us));
			mIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.full_name_hint)+": "+fullNameET.getText()+"\n"+getString(R.string.subject_hint)+": "+subjectET.getText()+"\n"+subjectTextET.getText());
			// The message/rfc822 type narrows the offered targets to apps that handle email, and
			// the chooser lets the user pick one each time.
			mIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(mIntent, getString(R.string.choose_email)));
		}else {
			Toast.makeText(AboutScreenActivity.this, getString(R.string.empty_field_error), Toast.LENGTH_LONG).show();
		}
		
	}
	
	// start content setTypeFaces
	private void initContent() {
		// find all use TextViews
		TextView screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
		TextView loginLabelTV = (TextView) findViewById(R.id.loginLabelTV);
		EditText fullNameET = (EditText) findViewById(R.id.fullNameET);
		EditText subjectET = (EditText) findViewById(R.id.subjectET);
		EditText subjectTextET = (EditText) findViewById(R.id.subjectTextET);
		// The description view below is given a scrolling movement method so long text scrolls
		// inside the view.
		Button sendBtn = (Button) findViewById(R.id.sendBtn);
		
		// make scrollable
		descriptionTextView.setMovementMethod(new ScrollingMovementMethod());
		
		// assign typeFaces
		if(StaticDataClass.defaultLanguage.equals("ar")) {
			// An "ar" language setting gives every text view, field and the send button the
			// ge_flow_bold face; any other value gives them all eras_itc.
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			descriptionTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			loginLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			fullNameET.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			subjectET.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			subjectTextET.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			sendBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			
		} else {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			descriptionTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			loginLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
			fullNameET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			subjectET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			subjectTextET.setTypeface(StaticDataClass.myTypeface_eras_itc);
			sendBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}	
	}
	// end content setTypeFaces
}
