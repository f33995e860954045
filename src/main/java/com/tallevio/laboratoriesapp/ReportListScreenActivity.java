/*
 * Shows the signed-in user's reports in a grid and lets them start a new report only while their
 * remaining report count is positive. The first window focus scales the layout, prepares the
 * shared progress dialog and triggers the first list load. Each later onResume reloads the list
 * and clears StaticDataClass.reportPhotoList. Both web-service requests take the email saved in
 * shared preferences, and each has a success and a failed callback that hides
 * StaticDataClass.mProgressDialog. Adding a report first fetches the patient record. A positive
 * nbrReport opens AddReportScreenActivity with a new photo list; otherwise an alert leads to the
 * account-modify dialog.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.laboratoriesapp.dialog.StaticDialogActions;
import com.tallevio.laboratoriesapp.generated.GetListMedicalConsultationByUserEmail;
import com.tallevio.laboratoriesapp.generated.GetListMedicalConsultationByUserEmailResponse;
import com.tallevio.laboratoriesapp.generated.GetUserByMail;
import com.tallevio.laboratoriesapp.generated.GetUserByMailResponse;
import com.tallevio.laboratoriesapp.generated.Patient;
import com.tallevio.laboratoriesapp.generated.Report;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfPatient;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfReport;
import com.tallevio.laboratoriesapp.util.StaticDataClass;
import com.tallevio.laboratoriesapp.util.TallevioCustomGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportListScreenActivity extends Activity{


	// Variables : 
	private boolean scalingComplete = false;
	
	private GridView reportGrid;
	/**
	 * Holds the last list returned with resultNum 1 and is replaced only by a later successful
	 * load.
	 */
	private List<Report> reportList;
	/**
	 * Rebuilt on each successful load; the previous adapter is cleared first.
	 */
	private TallevioCustomGridViewAdapter customGridAdapter;
	

	// Context vars :
	private String email;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_report_list_screen);
		
		reportGrid = (GridView) findViewById(R.id.reportGrid);
		
		// Only the title typeface is set here; data loading waits until onWindowFocusChanged has
		// scaled the layout.
		initContent();
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) { 
		if(!scalingComplete){
			// The scale factor is computed before scaleContents runs, and the same
			// StaticDataClass.scaleFactor later scales the grid in the list callback.
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete = true;
			
			// Created here because getReportListWS only shows the progress dialog and never
			// creates it.
			StaticDataClass.initProgressDialog(this);
			
			getReportListWS();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first start so the list is not requested twice; after returning from
		// another screen, such as AddReportScreenActivity, the list is fetched again.
		if(scalingComplete){
			StaticDataClass.initProgressDialog(this);
			
			// Reset report global var content :
			StaticDataClass.reportPhotoList = null;
			
			getReportListWS();
		}
	}
	
	
	
	public void backAction(View v){
		// Closes this screen and returns to the previous activity in the back stack.
		finish();
	}
	
	
	public void addReportAction(View v){
		getCredentials();
	}
	
	
	
	// ##########################   WS callbacks for credentials getter :	##########################
	private void getCredentials(){
		// Also stored in the field; when no email is saved, the method returns without a request
		// or a progress dialog.
		email = StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG);
		
		if(email != null){
			getCredentialsWS(email);
		}
	}
	
	private void getCredentialsWS(String email){
		// Display progress dialog
		StaticDataClass.initProgressDialog(this);
		// show() is called only when an instance exists and is not already visible, so repeated
		// taps do not stack calls.
		if ((StaticDataClass.mProgressDialog != null) && !StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.show();
		}

		// Set web service call param :
		GetUserByMail wsParams = new GetUserByMail();
		// The reply is handled by GetUserByMailSuccessCallback or GetUserByMailFailedCallback,
		// which also hide the progress dialog.
		wsParams.mail = email;
		// Invoke WS call :
		StaticDataClass.wsSoap.GetUserByMail(wsParams, this);
	}
	
	
	/**
	 * WS callback method for success result of getUserByMail
	 */
	public void GetUserByMailSuccessCallback(GetUserByMailResponse currentGetUserByMailResponse) {

		TallevioSoapResultOfPatient currentTallevioSoapResultOfPatient = currentGetUserByMailResponse.GetUserByMailResult;
		// resultNum 1 marks success, and only then is the first element of resultObject read as
		// the Patient.
		if (currentTallevioSoapResultOfPatient.resultNum == 1) {

			Patient patient = (Patient)currentTallevioSoapResultOfPatient.resultObject.get(0);
						
			int remeaningReportsCount = patient.nbrReport;
			// Example: nbrReport 3 opens AddReportScreenActivity with an empty photo list of
			// initial capacity 5; nbrReport 0 or below shows the credit-empty alert instead.
			if(remeaningReportsCount > 0){
				// Init report global var : 
				StaticDataClass.reportPhotoList = new ArrayList<>(5);
			
				Intent intent = new Intent(getBaseContext(), AddReportScreenActivity.class);
				startActivity(intent);
			}else{		// No remaining reports : Show dialog to modify account :
				new AlertDialog.Builder(this)
					.setTitle(getString(R.string.credit_empty))
					.setMessage(getString(R.string.credit_empty_message))								
					.setNeutralButton(android.R.string.ok, 
							new DialogInterface.OnClickListener()
							{	@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									dialog.dismiss();
									// The account-modify dialog opens only after the alert has
									// been dismissed, so the two are not shown together.
									StaticDialogActions.showDialogModify(ReportListScreenActivity.this);
								}
							})
					.show();	
			}

		} else { // display error msg

			// Any other resultNum is logged with the server message, and the user sees a generic
			// error; no screen is opened.
			Log.e("WSGetDataError","resultNum: " + currentTallevioSoapResultOfPatient.resultNum + " "+ "resultMessage: "+ currentTallevioSoapResultOfPatient.resultMessage);
			Toast.makeText(this, getString(R.string.error_retrieving_informations),  Toast.LENGTH_LONG).show();
		}
		// dismiss progress dialog
		if (StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.dismiss();
		}

	}
	/**
	 * WS callback method for failure result of getUserByMail
	 */
	public void GetUserByMailFailedCallback(Exception ex) {
		// dismiss progress dialog
		if (StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.dismiss();
		}
		// A transport failure leaves the screen as it was; only the toast and the log report it.
		Toast.makeText(this, getString(R.string.internet_connexion_problem),Toast.LENGTH_LONG).show();
		Log.e("WSConnError", ""+ex.getMessage());
	}
	
	

	
	
	
	// ##########################   WS callbacks for report getter :			##########################
	/**
	 * Web Service call method to get all saved report
	 */
	public void getReportListWS(){
		// Get progress dialog Ready
		if ((StaticDataClass.mProgressDialog != null) && !StaticDataClass.mProgressDialog.isShowing()) {
			// Only shows the dialog. The instance must already exist, which onWindowFocusChanged
			// and onResume ensure by calling initProgressDialog just before this.
			StaticDataClass.mProgressDialog.show();
		}
		
	
		// Get parameters
		String email = StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG);
		
		
		// Set web service call param :
		GetListMedicalConsultationByUserEmail wsParams = new GetListMedicalConsultationByUserEmail();
		// The email is read again from shared preferences on each call and passed as it is, even
		// when none is stored.
		wsParams.userEmail = email;
		// Invoke WS call :
		StaticDataClass.wsSoap.GetListMedicalConsultationByUserEmail(wsParams, this);
	} 	
		
	  
	/**
	 * WS callback method for success result of GetListMedicalConsultationByUserEmail
	 */
	public void GetListMedicalConsultationByUserEmailSuccessCallback(GetListMedicalConsultationByUserEmailResponse currentGetListMedicalConsultationByUserEmailResponse) {

		TallevioSoapResultOfReport currentTallevioSoapResultOfReport = currentGetListMedicalConsultationByUserEmailResponse.GetListMedicalConsultationByUserEmailResult;

		// Reset adapter : 
		if(customGridAdapter != null){
			// Cleared before resultNum is checked, so an error reply empties the grid. A failed
			// call goes to the Failed callback instead and keeps the old rows.
			customGridAdapter.clear();
		}
		
		if (currentTallevioSoapResultOfReport.resultNum == 1) {

			reportList = currentTallevioSoapResultOfReport.resultObject;
			
	        // The returned reports are copied into a new ArrayList for the adapter; an empty
	        // result gives a grid with no cells.
	        ArrayList<Report> reportArray = new ArrayList<Report>();
	        for (Report report : reportList) {
	        	reportArray.add(report);
	        }
	        
	        customGridAdapter = new TallevioCustomGridViewAdapter(this, R.layout.row_report_cell_view, reportArray);
	        reportGrid.setAdapter(customGridAdapter);
	        
	        // The grid is scaled with the factor computed on first focus, after the new adapter is
	        // attached.
	        StaticDataClass.scaleViewAndChildren(reportGrid, StaticDataClass.scaleFactor);

		} else { // display error msg

			Log.e("WSGetDataError","resultNum: "	+ currentTallevioSoapResultOfReport.resultNum + " "+ "resultMessage: "+ currentTallevioSoapResultOfReport.resultMessage);
		}
		// dismiss progress dialog
		if (StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.dismiss();
		}
	}

	
	/**
	 * WS callback method for failure result of GetListMedicalConsultationByUserEmail
	 */
	public void GetListMedicalConsultationByUserEmailFailedCallback(Exception ex) {
		// dismiss progress dialog
		if (StaticDataClass.mProgressDialog.isShowing()) {
			StaticDataClass.mProgressDialog.dismiss();
		}
		Toast.makeText(this, getString(R.string.internet_connexion_problem),Toast.LENGTH_LONG).show();
		Log.e("WSConnError", ""+ex.getMessage());
	}	
	
	//------------------------------------------------------------------------------------
	
	
	
	
	
	// ##########################   Generic functionnal methods :				##########################
	
	
	private void initContent(){		
		TextView screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		
		// Arabic uses the ge_flow_bold typeface; any other language code falls back to eras_itc.
		if(StaticDataClass.defaultLanguage.equals("ar")){
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		}else{
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}


}
