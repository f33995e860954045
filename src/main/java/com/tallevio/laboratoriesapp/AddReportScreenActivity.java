/*
 * Collects a medical report (age, height, weight, sex, pregnancy state, free text and up to five
 * photos) and hands it to a send-confirmation dialog; the web service reply later arrives in the
 * success or failure callback. Views are looked up and wired on the first window focus change, or
 * earlier by onActivityResult, so the view fields are null until one of these runs. Photos come
 * back through onActivityResult, are kept in the static StaticDataClass.reportPhotoList, shown in
 * the cover flow and removable by long press. This class resets the shared photo state after a
 * successful send and clears realImage on destroy.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.tallevio.laboratoriesapp.dialog.DialogSendConfirmation;
import com.tallevio.laboratoriesapp.generated.SendMedicalConsultation;
import com.tallevio.laboratoriesapp.generated.SendMedicalConsultationResponse;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;
import com.tallevio.laboratoriesapp.util.FancyCCAdapter;
import com.tallevio.laboratoriesapp.util.LaboratoriesApplication;
import com.tallevio.laboratoriesapp.util.StaticDataClass;
import com.tallevio.laboratoriesapp.util.TallevioLoadImageListener;
import com.tallevio.laboratoriesapp.util.TallevioSpinnerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class AddReportScreenActivity extends Activity {
	///////////////////////////////// vars \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\	
    private boolean scalingComplete = false;
    /**
     * Filled by initScreenComponents; null until the first window focus change or a returning
     * picture result wires the screen.
     */
    private TextView screenNameTextView;
    private Spinner selectGenreSpinner;
    private Spinner selectPregnancyStateSpinner;
    private EditText ageEditText;
    private EditText heightEditText;
    private EditText weightEditText;
    private EditText moreInfoEditText;
    private Button takePhoto;
    private FancyCoverFlow fancyCoverFlow;
    // web service parameters varilable
    private String age;
    private String weight;
    private String height;
    private String genre;
    /**
     * Set to 1 or 0 by validateData and copied into isPregnant by sendReportWS.
     */
    private int pregnancyState;
    private String moreInfo;

	///////////////////////////////// Interface \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

	@Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_add_report_screen);
         
         LaboratoriesApplication.setActivity(this);
     }
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!scalingComplete) {
            StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
            StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
            scalingComplete = true;

            // Init progress dialog
            StaticDataClass.initProgressDialog(this);
            // Components are wired after scaling, so listeners and fonts attach to the already
            // scaled views.
            initScreenComponents();
        }
        super.onWindowFocusChanged(hasFocus);
    }
         
    /*To clear the last loaded image*/
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// realImage is static, so it is cleared here to keep the last loaded picture from
    	// outliving this screen.
    	TallevioLoadImageListener.realImage = null;
	}
    
    // back button action
	public void backAction(View view) {
		finish();
	}
	
	///////////////////////////////// Non Interface \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	// get all screen components
	private void initScreenComponents() {
		// initialize the TextView variable
		screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		
		// initialize the EditText variable
		ageEditText = (EditText) findViewById(R.id.ageEditText);
		
		// initialize the Button object
		takePhoto = (Button) findViewById(R.id.takePhoto);
		// add listener to take photo button
		addPictureListener();
		
		// initialize Spinner object
		selectGenreSpinner = (Spinner) findViewById(R.id.selectGenreSpinner);
		// set the selectGenreSpinner list to the spinner
		initSpinner(R.array.genre_array,selectGenreSpinner);

		// initialize Spinner object
		selectPregnancyStateSpinner = (Spinner) findViewById(R.id.selectPregnancyStateSpinner);
		
		// initialize the EditText objects
		weightEditText = (EditText) findViewById(R.id.weightEditText);
		heightEditText = (EditText) findViewById(R.id.heightEditText);
		moreInfoEditText = (EditText) findViewById(R.id.moreInfoEditText);
		// TOP keeps text at the top of the multi-line box, combined by bitwise OR with a gravity
		// value parsed from the text_alignement string resource, which must therefore hold an
		// integer string.
		moreInfoEditText.setGravity(Gravity.TOP|Integer.parseInt(getString(R.string.text_alignement)));
		
		// initialize FancyCoverFlow
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		
		// add SetOnItemSelectedListener in order to enable spinner
		selectGenreSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// disable the second spinner
				if(position == 0) {
					// Genre position 0 turns the pregnancy spinner off and drops its adapter;
					// position 1 gives it a fresh list. Any other position leaves it unchanged.
					disableSpinner();
				}
				// enable the second spinner
				if (position == 1) {
					enableSpinner();
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// A long press on a photo asks for confirmation before removing it; the position is
		// captured as final so the OK handler removes the item that was pressed.
		fancyCoverFlow.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
						// custom dialog
						 final Dialog deleteConfiramtionDialog = new Dialog(AddReportScreenActivity.this);
						 deleteConfiramtionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						 deleteConfiramtionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						 // The dialog has no title and a transparent window background, and a
						 // touch outside it closes it just as cancel does.
						 deleteConfiramtionDialog.setCanceledOnTouchOutside(true);
						 deleteConfiramtionDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
						 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						 // initialize view using layout values
						 layoutParams.width = 690;
						 // The content is given this fixed size through its layout params; the
						 // inflated view itself is scaled by scaleFactor at the end, just before
						 // showing.
						 layoutParams.height = 354;
						 View view = getLayoutInflater().inflate(R.layout.dialog_delete_confirmation, null);
						 deleteConfiramtionDialog.setContentView(view, layoutParams);
						 // get all dialog components
						TextView cofirmationTV = (TextView) deleteConfiramtionDialog.findViewById(R.id.cofirmationTV);
						cofirmationTV.setText(getText(R.string.delete_photo_confirm));
						TextView dialogLabelTV = (TextView) deleteConfiramtionDialog.findViewById(R.id.dialogLabelTV);
						Button okBtn = (Button) deleteConfiramtionDialog.findViewById(R.id.okBtn);
						Button cancelBtn = (Button) deleteConfiramtionDialog.findViewById(R.id.cancelBtn);
						// check locale language
						if(StaticDataClass.defaultLanguage.equals("ar")) {
							// Only the dialog's labels and buttons change face with the language:
							// ge_flow_bold for "ar", eras_itc otherwise.
							cofirmationTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
							dialogLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
							okBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
							cancelBtn.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
						} else {
							cofirmationTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
							dialogLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
							okBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
							cancelBtn.setTypeface(StaticDataClass.myTypeface_eras_itc);
						}
						// delete the photo when click ok
						okBtn.setOnClickListener(new View.OnClickListener() {

							// OK removes the photo at the pressed position from the shared list,
							// which shifts later photos down one index, then rebuilds the cover
							// flow adapter from the list and closes the dialog.
							@Override
							public void onClick(View v) {
								// remove photo from photo list
								StaticDataClass.reportPhotoList.remove(position);
								// reset the adapter of fancyCoverFlow
								fancyCoverFlow.setAdapter(new FancyCCAdapter(StaticDataClass.reportPhotoList));
								deleteConfiramtionDialog.dismiss();
							}
						});
						// cancel when click cancel
						cancelBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								deleteConfiramtionDialog.dismiss();
							}
						});
						// scale dialog components to current device screen
						StaticDataClass.scaleViewAndChildren(view,StaticDataClass.scaleFactor);
						deleteConfiramtionDialog.show();
						// Returning true consumes the long press, so no ordinary click is
						// delivered for it as well.
						return true;
					}
				});
		
		// set typeFaces
		initContent();
	}
	// enable pregnancy state spinner
	protected void enableSpinner() {
		selectPregnancyStateSpinner.setEnabled(true);
		selectPregnancyStateSpinner.setClickable(true);
		// Each enable builds a new adapter from pregnanacy_state_array, so the spinner starts
		// again from its first entry.
		initSpinner(R.array.pregnanacy_state_array,selectPregnancyStateSpinner);
	}
	// disable pregnancy state spinner
	protected void disableSpinner() {
		// With a null adapter getSelectedItem returns null, which validateData reads as not
		// pregnant.
		selectPregnancyStateSpinner.setAdapter(null);
		selectPregnancyStateSpinner.setEnabled(false);
        selectPregnancyStateSpinner.setClickable(false);
        // Removing the laid-out children and the drawing cache clears the last shown entry from
        // the now empty spinner.
        selectPregnancyStateSpinner.removeAllViewsInLayout();
        selectPregnancyStateSpinner.destroyDrawingCache();
	}
	// Add array to spinner
	@SuppressWarnings("unchecked")
	private void initSpinner(int array, Spinner spinner) {
		// create TallevioSpinnerAdapter object
		@SuppressWarnings("rawtypes")
		TallevioSpinnerAdapter adapter = new TallevioSpinnerAdapter(this, R.layout.custom_pregnanacy_spinner, Arrays.asList( getResources().getStringArray(array)));
		// Both spinners share the same closed and drop-down item layouts; only the string array
		// differs.
		adapter.setDropDownViewResource(R.layout.custom_spinner_item);
		spinner.setAdapter(adapter);
	}
	// add listener to add pictures button
	private void addPictureListener() {
		// Clicks go to TallevioLoadImageListener; onActivityResult below forwards picture results
		// to the same class and reads its realImage.
		takePhoto.setOnClickListener(new TallevioLoadImageListener());
	}
	// validate data and show the send confirmation dialog
	public void sendReportWS(View view) {
		// Nothing is built when validation fails; validateData has already shown the error toast.
		if(validateData()) {
			SendMedicalConsultation wsParams = new SendMedicalConsultation();
			
			// fill SendMedicalConsultation fields
			wsParams.email = StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG);
			// validateData guarantees only that age, height and weight are non-empty before they
			// are parsed as int and floats here.
			wsParams.age = Integer.parseInt(age);
			wsParams.height = Float.parseFloat(height);
			wsParams.weight = Float.parseFloat(weight);
			wsParams.sex = genre;
			wsParams.isPregnant = pregnancyState;
			wsParams.information = moreInfo;
			// The service gets language 1 for "ar" and 2 for any other language setting.
			if(StaticDataClass.defaultLanguage.equals("ar"))
				wsParams.language = 1;
			else
				wsParams.language = 2;
			// check the report photo list 
			if(StaticDataClass.reportPhotoList != null ) {
				try {
					// Cases fall through from the list size downward: with 3 photos, case 3 sets
					// photo3 from index 2, then case 2 sets photo2 and photo1 and breaks. A size
					// of 0, or above 5, matches no case and leaves every photo field unset.
					switch(StaticDataClass.reportPhotoList.size()) {
						case 5:{
							wsParams.photo5 = StaticDataClass.getBase64FromBitmap(StaticDataClass.reportPhotoList.get(4));
						}
						case 4:{
							wsParams.photo4 = StaticDataClass.getBase64FromBitmap(StaticDataClass.reportPhotoList.get(3));
						}
						case 3:{
							wsParams.photo3 = StaticDataClass.getBase64FromBitmap(StaticDataClass.reportPhotoList.get(2));
						}
						case 2:{
							wsParams.photo2 = StaticDataClass.getBase64FromBitmap(StaticDataClass.reportPhotoList.get(1));
							wsParams.photo1 = StaticDataClass.getBase64FromBitmap(StaticDataClass.reportPhotoList.get(0));
							break;
						}
						case 1:{
							wsParams.photo1 = StaticDataClass.getBase64FromBitmap(StaticDataClass.reportPhotoList.get(0));
							break;
						}
						
					}
				} catch (IOException e) {
					// When one encoding fails, the photos the fall-through would have filled after
					// it stay unset, and the report is still offered for sending.
					Log.d("getBase64FromBitmap IOException",""+e);
					e.printStackTrace();
				}
			}
			// The request is not sent from this method; it goes with its parameters to the
			// confirmation dialog, which is held in a static StaticDataClass field.
			StaticDataClass.dialogSendConfirmation = new DialogSendConfirmation(this, wsParams);
			StaticDataClass.dialogSendConfirmation.show();
		}
	}
	
	// active on success in send medical consultation to web service
	public void SendMedicalConsultationSuccessCallback(SendMedicalConsultationResponse currentSendMedicalConsultationResponse) {
		TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery = currentSendMedicalConsultationResponse.SendMedicalConsultationResult;
		// A resultNum of 1 counts as success; any other value is logged with its message and the
		// form stays open with its data.
		if (currentTallevioSoapResultOfTallevioNonQuery.resultNum == 1) {
			// display a succesfull toast
			Toast.makeText(AddReportScreenActivity.this, getString(R.string.report_upload_successfull), Toast.LENGTH_LONG).show();
			// reset all parameters
			TallevioLoadImageListener.profileImageFileUri = null;
			TallevioLoadImageListener.currentFilePath = null;
			// A new empty list with capacity five replaces the shared photo list, so the next
			// report starts with no photos.
			StaticDataClass.reportPhotoList = new ArrayList<Bitmap>(5);
			// finish activites
			if(DialogCheckReportBeforeSend.checkReportBeforeSend != null)
				DialogCheckReportBeforeSend.checkReportBeforeSend.finish();
			// The recorded check-before-send activity, if any, has just been finished; the
			// progress dialog is then dismissed and this screen closes too.
			if(StaticDataClass.mProgressDialog != null)
				StaticDataClass.mProgressDialog.dismiss();
			finish();
		}
		else {
			// log the error
			Log.e("WSGetDataError", "resultNum: "+ currentTallevioSoapResultOfTallevioNonQuery.resultNum + " resultMessage: "+	currentTallevioSoapResultOfTallevioNonQuery.resultMessage);
			// display an error toast
			Toast.makeText(AddReportScreenActivity.this, getString(R.string.error_upload_report), Toast.LENGTH_LONG).show();
		}
		// dismiss the progress bar
		if(StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
	}
	
	// active on faild in send medical consultation to web service
	public void SendMedicalConsultationFailedCallback(Exception exception) {
		// dismiss the progress bar
		if(StaticDataClass.mProgressDialog.isShowing())
			StaticDataClass.mProgressDialog.dismiss();
		// display an error toast
		Toast.makeText(AddReportScreenActivity.this, getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
		// print error msg in logcat
		Log.e("WSConnError", ""+exception.getMessage());
	}
	
	///////////////////////////////// Non Interface \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	
	// validate data
	private boolean validateData() {
		// Reads every field into the instance parameters and maps both spinners, then checks age,
		// weight and height in that order, showing one toast for the first that is empty; moreInfo
		// may stay empty.
		boolean isValid = false;
		age = ageEditText.getText().toString();
		weight = weightEditText.getText().toString();
		height = heightEditText.getText().toString();
		// Genre position 0 maps to one fixed string and every other position to a second one; the
		// chosen string is sent as the sex value.
		moreInfo = moreInfoEditText.getText().toString();
		// check genre
		if(selectGenreSpinner.getSelectedItemPosition() == 0)
			genre = ""+'\u0630'+'\u0643'+'\u0631';
		else
			genre = ""+'\u0623'+'\u0646'+'\u062b'+'\u0649';
		// check pregnacny
		if(selectPregnancyStateSpinner.getSelectedItem() != null) {
			// The pregnancy spinner has a selected item only while genre position 1 has enabled
			// it; then position 1 maps to 0 and any other position to 1, so position 0 gives 1.
			if(selectPregnancyStateSpinner.getSelectedItemPosition() == 1)
				pregnancyState = 0;
			else
				pregnancyState = 1;
		} else {
			// A disabled spinner has no adapter, so the report is sent as not pregnant.
			pregnancyState = 0;
		}
		// check age
		if(age.equals("")) 
			Toast.makeText(AddReportScreenActivity.this, getString(R.string.empty_field_error), Toast.LENGTH_LONG).show();
		// check weight
		else if(weight.equals("")) 
			Toast.makeText(AddReportScreenActivity.this, getString(R.string.empty_field_error), Toast.LENGTH_LONG).show();
		// check height 
		else if(height.equals("")) 
			Toast.makeText(AddReportScreenActivity.this, getString(R.string.empty_field_error), Toast.LENGTH_LONG).show();
		// data is valide
		else
			isValid = true;
		return isValid;
	}
	
	// start content setTypeFaces
	private void initContent() {
		// check locale language
		if(StaticDataClass.defaultLanguage.equals("ar")) {
			// In "ar" only the title takes ge_flow_bold; the entry fields keep eras_itc in both
			// branches.
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			ageEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
			weightEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
			heightEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
			moreInfoEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
		} else {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			ageEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
			weightEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
			heightEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
			moreInfoEditText.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}	
	}
	// end content setTypeFaces
	
	// on activity return from taking a picture
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// set the locale to the selected language
		Locale locale = new Locale(StaticDataClass.defaultLanguage); 
		// Re-applies the app's chosen language to the base context's resources before any layout
		// is inflated or string is read below.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		// reload the current view, unless it already shows the form with what the user entered
		if (fancyCoverFlow == null) {
			// fancyCoverFlow is still null when the result arrives before the first window focus
			// change has wired the screen; the layout is then inflated, wired and scaled here,
			// otherwise the existing views and entered values are kept.
			setContentView(R.layout.activity_add_report_screen);

			// update all screen components
			initScreenComponents();
			initContent();

			// scale contents
			StaticDataClass.scaleViewAndChildren(findViewById(R.id.contents), StaticDataClass.scaleFactor); 
		}
		
		// save the photo taken
		TallevioLoadImageListener.onActivityResult(requestCode, resultCode, data);
		// add it to the fancyCoverFlow
		if(resultCode == RESULT_OK && TallevioLoadImageListener.realImage != null) {
			// The shared list holds at most five photos; a sixth picture is dropped with a
			// warning, and a cancelled result or a missing realImage adds nothing.
			if(StaticDataClass.reportPhotoList.size() <5)
				StaticDataClass.reportPhotoList.add(TallevioLoadImageListener.realImage);
			else {
				Toast.makeText(AddReportScreenActivity.this, getString(R.string.photo_number_exceeded), Toast.LENGTH_LONG).show();
				Toast.makeText(AddReportScreenActivity.this, getString(R.string.photo_number_exceeded), Toast.LENGTH_SHORT).show();
			}
			
		}
		// The adapter is rebuilt from the list after every result, including cancelled ones, so
		// the cover flow matches the list.
		fancyCoverFlow.setAdapter(new FancyCCAdapter(StaticDataClass.reportPhotoList));
    }
}
