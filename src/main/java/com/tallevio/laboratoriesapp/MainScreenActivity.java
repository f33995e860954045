/*
 * Main menu screen that sets the typeface of six labels by the default language, scales its
 * content view to fit its container on the first focus change, and then prepares a shared progress
 * dialog. Its button handlers open other screens, share the app link, send the user to the home
 * screen, or choose between a dialog and the login screen based on a stored activation status.
 */
package com.tallevio.laboratoriesapp;

import static com.tallevio.laboratoriesapp.util.StaticDataClass.myTypeface_eras_itc;
import static com.tallevio.laboratoriesapp.util.StaticDataClass.myTypeface_ge_flow_bold;
import static com.tallevio.laboratoriesapp.util.StaticDataClass.scaleContents;
import static com.tallevio.laboratoriesapp.util.StaticDataClass.setScaleFactor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.LaboratoriesApplication;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class MainScreenActivity extends Activity {
    /**
     * Window focus changes again each time the user comes back from another screen, so this flag
     * limits scaling and the progress dialog setup to the first call.
     */
    private boolean scalingComplete = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        LaboratoriesApplication.setActivity(this);
        initContent();
    }



    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The views have been laid out by the first focus change, which they are not yet during
		// onCreate.
		if(!scalingComplete) {
			setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete = true;
			StaticDataClass.initProgressDialog(this);
		}
		super.onWindowFocusChanged(hasFocus);
	}

    public void goToInfo(View v){
        Intent i = new Intent(getBaseContext(), AboutScreenActivity.class);
        startActivity(i);
    }

    /**
     * Starts the launcher home screen in a new task and finishes only this activity, so the app
     * goes to the background rather than ending its process.
     */
    public void exitAction(View v){
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }
    public void enterAction(View v){
        Intent i = new Intent(getBaseContext(), EnterScreenActivity.class);
        startActivity(i);
    }
    public void goToContent(View v){
        Intent i = new Intent(getBaseContext(), ContentScreenActivity.class);
        startActivity(i);
    }
    public void goToBibliography(View v){
        Intent i = new Intent(getBaseContext(), BibliographyScreenActivity.class);
        startActivity(i);
    }
    /**
     * Sends plain text holding the app link, with a subject made of two string resources joined by
     * a space, through the system chooser.
     */
    public void shareAppAction(View v){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.app_link);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app) +" "+ getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * The status is stored as text; a missing value leaves currentState at 0, and a non-numeric
     * value makes parseInt throw NumberFormatException.
     */
    public void goToDrAdvice(View v){
        int currentState = 0;
        String status = StaticDataClass.getFromSharedPreferences(StaticDataClass.STATUS_TAG);
        if(status != null) {
            currentState = Integer.parseInt(status);
        }
        // Activated users get dialog 2, and anyone else is sent to the login screen first.
        if(currentState == StaticDataClass.ACTIVATED) {
            StaticDataClass.getTargetDialog(this, 2);
        } else {
            Intent i = new Intent(getBaseContext(), LoginScreenActivity.class);
            startActivity(i);
        }

    }

    /**
     * Opens dialog 1 from the same helper that goToDrAdvice uses for dialog 2.
     */
    public void showCustomLoginStepDialog(View v){
        StaticDataClass.getTargetDialog(this, 1);
    }

    private void initContent(){
        TextView screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
        TextView contentTextView = (TextView) findViewById(R.id.contentTextView);
        TextView bibliographyTextView = (TextView) findViewById(R.id.bibliographyTextView);
        TextView adviceDrTextView = (TextView) findViewById(R.id.adviceDrTextView);
        TextView enterTextView = (TextView) findViewById(R.id.enterTextView);
        TextView exitTextView = (TextView) findViewById(R.id.exitTextView);

        // Arabic gets one bold typeface, and every other language falls back to the second
        // typeface; defaultLanguage must not be null here.
        if(StaticDataClass.defaultLanguage.equals("ar")){
            screenNameTextView.setTypeface(myTypeface_ge_flow_bold);
            contentTextView.setTypeface(myTypeface_ge_flow_bold);
            bibliographyTextView.setTypeface(myTypeface_ge_flow_bold);
            adviceDrTextView.setTypeface(myTypeface_ge_flow_bold);
            enterTextView.setTypeface(myTypeface_ge_flow_bold);
            exitTextView.setTypeface(myTypeface_ge_flow_bold);
        } else {
            screenNameTextView.setTypeface(myTypeface_eras_itc);
            contentTextView.setTypeface(myTypeface_eras_itc);
            bibliographyTextView.setTypeface(myTypeface_eras_itc);
            adviceDrTextView.setTypeface(myTypeface_eras_itc);
            enterTextView.setTypeface(myTypeface_eras_itc);
            exitTextView.setTypeface(myTypeface_eras_itc);
        }
    }
}
