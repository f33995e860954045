/*
 * Shows one report held in StaticDataClass.selectedReport: its sent date, the response text, a
 * state icon and, when the report has photos, a cover-flow gallery of images downloaded from the
 * photo links. Setup runs in two stages: onCreate binds the text views and fonts, and the first
 * window focus change scales the layout, prepares the shared progress dialog and fills in the
 * report. Downloaded bitmaps go into the shared StaticDataClass.reportPhotoList, and both the
 * gallery adapter and the click handler read that list by position, so a tap on cell n opens
 * bitmap n full screen.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.tallevio.laboratoriesapp.ImageView.SingleTouchImageViewActivity;
import com.tallevio.laboratoriesapp.generated.Photo;
import com.tallevio.laboratoriesapp.util.FancyCCAdapter;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DrAnswerScreenActivity extends Activity {
	private TextView drAnswerTextView, screenNameTextView, dateAdviceTV;
    private FancyCoverFlow fancyCoverFlow;
    /**
     * Guards the one-time scaling and content load, so later focus changes, such as the return
     * from the full-screen image, do not scale the layout again or restart the download.
     */
    private boolean scalingComplete=false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dr_answer_screen);
		
		initContent();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete=true;
			StaticDataClass.initProgressDialog(this);
			
			// displayReportContent runs only here, after onCreate has bound dateAdviceTV and
			// drAnswerTextView, which it writes to.
			displayReportContent();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void displayReportContent() {
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		
		if (StaticDataClass.selectedReport.photos!=null){
			// The download runs off the UI thread, and the gallery stays empty until onPostExecute
			// sets its adapter.
			new LongDownloadOperation().execute();
			
			fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	// The bitmap is re-encoded as lossless PNG bytes so it can travel in the
	            	// Intent as the "Image" extra; position indexes reportPhotoList, the same list
	            	// the adapter was built from.
	            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            	StaticDataClass.reportPhotoList.get(position).compress(Bitmap.CompressFormat.PNG, 100, baos);
	            	byte[] b = baos.toByteArray();
	            	
	            	Intent intent = new Intent(getBaseContext(),SingleTouchImageViewActivity.class);
	            	intent.putExtra("Image", b);
	            	startActivity(intent);
	            }
	        });
		} else {
			// Without photos the gallery never gets an adapter, and these two backgrounds are
			// shown instead.
			findViewById(R.id.cellBG).setVisibility(View.VISIBLE);
			findViewById(R.id.cellClearBG).setVisibility(View.VISIBLE);
		}
		
		dateAdviceTV.setText(StaticDataClass.selectedReport.sentDate);
		drAnswerTextView.setText(StaticDataClass.selectedReport.response);
		drAnswerTextView.setMovementMethod(new ScrollingMovementMethod());
		
		ImageView reportState = (ImageView) findViewById(R.id.reportState);
		// Only state 2 gets shown_bg; every other value, including 0, gets hidden_bg.
		if (StaticDataClass.selectedReport.state==2)
			reportState.setBackgroundResource(R.drawable.shown_bg);
		else
			reportState.setBackgroundResource(R.drawable.hidden_bg);
	}
	
	/**
	 * Downloads the selected report's photos into StaticDataClass.reportPhotoList while a progress
	 * dialog covers the screen, then hands the list to the gallery on the UI thread.
	 */
	private class LongDownloadOperation extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;
		/**
		 * Holds the last decoded bitmap; each non-null decode is also added to the list.
		 */
		Bitmap myBitmap;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog window is transparent and undimmed, so only the progress drawable spins;
			// touches outside do not close it, so it stays until onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(DrAnswerScreenActivity.this, R.style.MyTheme);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (StaticDataClass.selectedReport.photos!=null){
					// A fresh list replaces the photos left from an earlier report, so its indexes
					// match only this report's links.
					StaticDataClass.reportPhotoList = new ArrayList<Bitmap>();
					for (int i=0; i<StaticDataClass.selectedReport.photos.size(); i++){
						String photoLink = ((Photo) StaticDataClass.selectedReport.photos.get(i)).photoLink;
						
						// links ending with "/" carry no image file
						if (!photoLink.substring(photoLink.length()-1).equals("/")){
							URL url = new URL(photoLink);
							HttpURLConnection connection = (HttpURLConnection) url.openConnection();
							connection.setDoInput(true);
							connection.connect();
							InputStream input = connection.getInputStream();
							myBitmap = BitmapFactory.decodeStream(input);
							input.close();
							connection.disconnect();
							
							// Content that is no image gives no bitmap and no cell.
							if (myBitmap != null)
								StaticDataClass.reportPhotoList.add(myBitmap);
						}
					}
				} else {
					StaticDataClass.reportPhotoList.add(BitmapFactory.decodeResource(getResources(), R.drawable.advice_detail_bg));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		public void onPostExecute(Void result) {
			// This runs on the UI thread, which is why the adapter is set here and not in
			// doInBackground.
			if (StaticDataClass.reportPhotoList!=null){
				fancyCoverFlow.setAdapter(new FancyCCAdapter(StaticDataClass.reportPhotoList));
			}
			mProgressDialog.dismiss();
		}
		
	}
	
	public void backAction(View view){
		finish();
	}
	
	public void shareReportAction(View view){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		
		// The message is the localized report-link label and a colon, a blank line, the report
		// page URL with reportId as its query value, another blank line, and then "@" plus the app
		// name.
		String shareBody = getString(R.string.report_link)+":"+"\n\n"+
				"http://lab-reports.example/DetailReport/DetailsReportById.aspx?ReportId="+
				StaticDataClass.selectedReport.reportId+"\n\n"+"@"+getString(R.string.app_name);
		
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app)+" "+
									getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	private void initContent(){
		screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		dateAdviceTV = (TextView) findViewById(R.id.dateAdviceTV);
		drAnswerTextView = (TextView) findViewById(R.id.drAnswerTextView);
		
		dateAdviceTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		
		if (StaticDataClass.defaultLanguage.equals("ar")){
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			drAnswerTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		} else {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			drAnswerTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}

}
