/*
 * Shows the language-choice splash, runs the app-wide setup in StaticDataClass once, then hands
 * control to MainScreenActivity. On the first window focus it scales the layout and loads the
 * fonts, the image downloader and the SOAP client. It also records the screen density, starts a
 * background thread that only sleeps, and animates the language buttons and labels in. Choosing
 * Arabic or English sets the language and replaces this screen with the main one.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

public class SplashScreenActivity extends Activity {
		
		// Context variables ...
		private Animation animTranslate;
		
		/**
		 * Guards the one-time setup in onWindowFocusChanged, which can run many times during the
		 * activity's life.
		 */
		private boolean scalingComplete = false;
	  

		
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Window features must be requested before setContentView, so these calls come first.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        setContentView(R.layout.activity_splash_screen);
	        
	    }

		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) { 
			if(!scalingComplete){
				StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
				StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
				scalingComplete = true;
				
				// Fonts are loaded before initAnimation runs, because it applies the typeface
				// fields to the buttons and labels.
				StaticDataClass.initFont(this);
				StaticDataClass.initImageDownloader();
				StaticDataClass.initWsSoap(); 
				
				// Init display metrics :
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				animTranslate = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
				
				// Kept as a static value, so it outlives this activity.
				StaticDataClass.currentDensityDpi = metrics.densityDpi;
							 	
				IntentLauncher launcher = new IntentLauncher();
				// Runs off the UI thread; nothing waits for it or reads a result from it.
				launcher.start();
				
				initAnimation();
			}
			super.onWindowFocusChanged(hasFocus);
		}
		
		
		@Override
		public View onCreateView(String name, Context context, AttributeSet attrs) {
			return super.onCreateView(name, context, attrs);
		}
		
		// ##########################   Generic functionnal methods :				##########################
				
		private void initAnimation(){
			Button selectArabicBtn = (Button)findViewById(R.id.selectArabic);
			Button selectEnglishBtn = (Button)findViewById(R.id.selectEnglish);
			TextView arabicNameTextView = (TextView)findViewById(R.id.arabicNameTextView);
			TextView englishNameTextView = (TextView)findViewById(R.id.englishNameTextView);
			
			
			// Force to invisible state first :
			englishNameTextView.setVisibility(View.INVISIBLE);
			// The views stay hidden while their fonts are set, then they are shown and animated
			// together.
			selectArabicBtn.setVisibility(View.INVISIBLE);
			selectEnglishBtn.setVisibility(View.INVISIBLE);
			arabicNameTextView.setVisibility(View.INVISIBLE);
			 
			// Set font :
			selectArabicBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			selectEnglishBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
			arabicNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			englishNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
		
			
			// Set visible : 
			englishNameTextView.setVisibility(View.VISIBLE);
			selectArabicBtn.setVisibility(View.VISIBLE);
			selectEnglishBtn.setVisibility(View.VISIBLE);
			arabicNameTextView.setVisibility(View.VISIBLE);
			
			// One Animation instance drives all four views, so they move in step.
			selectArabicBtn.startAnimation(animTranslate);
			selectEnglishBtn.startAnimation(animTranslate);
			arabicNameTextView.startAnimation(animTranslate);
			englishNameTextView.startAnimation(animTranslate);
		}
		
	    
		
		// UI actions : Language setting methods :
		public void arabicButtonAction(View v){
			StaticDataClass.changeLanguage(this, "ar");
			
			// Goto main activity : 
			Intent i = new Intent(getBaseContext(), MainScreenActivity.class);
			// CLEAR_TOP removes any activities above an existing MainScreenActivity, and finish()
			// drops the splash so Back does not return to the language choice.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		
		
		public void englishButtonAction(View v){
			// Same flow as the Arabic button, with language code "en".
			StaticDataClass.changeLanguage(this, "en");
			
			// Goto main activity : 
			Intent i = new Intent(getBaseContext(), MainScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		
		
		
		// ##########################   Inner thread method :						##########################
		/** 
         * Sleeps for 4 seconds.
         */
        private class IntentLauncher extends Thread {
                @Override
                public void run() {
                        // An interrupt ends the 4000 ms wait early; the exception is logged and
                        // the thread then ends.
                        try {
                                // Sleeping
								Thread.sleep(4000);
                        } catch (Exception e) {
                        		Log.e("Error Sleeping", ""+e.getMessage());
                        }
                }
        }		
		
	    
	    

}
