/*
 * Shows a scrollable bibliography text with buttons to go back, leave the app for the home screen,
 * open EnterScreenActivity or open AboutScreenActivity. Fonts follow the shared language setting.
 * The layout is scaled once, on the first window focus change, which also prepares the shared
 * progress dialog.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class BibliographyScreenActivity extends Activity {
	///////////////////////////////// vars \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    private boolean scalingComplete = false;
    
 // (non-Javadoc)
	// @see android.app.Activity#onCreate(android.os.Bundle)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bibliography_screen);
		
		// The bibliography scrolls inside its own TextView rather than enlarging the layout.
		TextView biblioTextView = (TextView)findViewById(R.id.biblioTextView);
		biblioTextView.setMovementMethod(new ScrollingMovementMethod());
		
		initContent();
	}
	
	// (non-Javadoc)
	// @see android.app.Activity#onWindowFocusChanged(boolean)
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Scaling is deferred to the first focus change, when the views have been laid out; the
        // flag keeps it to one pass.
        if (!scalingComplete) {
            StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
            StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
            scalingComplete = true;
            // Init progress dialog
            StaticDataClass.initProgressDialog(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
         
    
    // back button action
	public void backAction(View view) {
		finish();
	}
	
	// exit button action
	public void exitAction(View view) {
		finish();
		// After this screen finishes, starting the home category in a new task brings the launcher
		// to the front and leaves the rest of the app's back stack behind it.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}
	
	// enter button action
	public void enterAction(View view) {
		// Unlike exit, this keeps the bibliography on the back stack, so pressing back returns
		// here.
		Intent i = new Intent(getBaseContext(),EnterScreenActivity.class);
		startActivity(i);
	}
	
	// go to info screen
	public void goToInfo(View view) {
		Intent i = new Intent(getBaseContext(), AboutScreenActivity.class);
		startActivity(i);
	}
	
	///////////////////////////////// Non Interface \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
		
	// start content setTypeFaces
	private void initContent() {
		// find all use TextViews
		TextView screenNameTextView = (TextView)findViewById(R.id.screenNameTextView);
		TextView biblioTextView = (TextView)findViewById(R.id.biblioTextView);
		TextView enterTextView =  (TextView) findViewById(R.id.enterTextView);
		TextView exitTextView =  (TextView) findViewById(R.id.exitTextView);
		
		// check locale language
		if(StaticDataClass.defaultLanguage.equals("ar")) {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			// For "ar" the bibliography body uses the system sans-serif face while the title and
			// button labels use ge_flow_bold; any other language uses eras_itc throughout.
			biblioTextView.setTypeface(Typeface.SANS_SERIF);
			enterTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			exitTextView .setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		} else {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			biblioTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			enterTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			exitTextView .setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
	// end Content setTypeFaces

}
