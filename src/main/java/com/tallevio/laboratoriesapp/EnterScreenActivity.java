/*
 * Presents a tree of buttons in which each level is either a string array resource or, when no
 * array has that name, rows read from a bundled SQLite database, and the tree ends in a text page.
 * historyList is a stack of level names: a button pushes its target and redraws, and onBackPressed
 * pops one and redraws the level now on top, or finishes the activity when only the root remains.
 * Every redraw clears enterScreenLL, adds the new rows and scales them by
 * StaticDataClass.scaleFactor, which is set on the first window focus change before the root level
 * "enter_screen_buttons" is drawn.
 */
package com.tallevio.laboratoriesapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.SubscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.sqlite.MySQLiteHelper;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class EnterScreenActivity extends Activity {
	private LinearLayout enterScreenLL;
	/**
	 * Stack of visited level names, with the level on screen on top; it is created in initScreen,
	 * so it exists only after the first focus change.
	 */
	private List<String> historyList;
	private ArrayList<HashMap<String, String>> contentList;
	private MySQLiteHelper myDbHelper;
    private boolean scalingComplete=false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_screen);
		
		initContent();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete=true;
			
			initScreen();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void initScreen(){
		initContent();
		enterScreenLL = (LinearLayout) findViewById(R.id.enterScreenLL);
		historyList = new ArrayList<String>();
		historyList.add("enter_screen_buttons");
		addButtonsToScreen(historyList.get(historyList.size()-1));
	}
	
	private void addButtonsToScreen(final String resID){
		enterScreenLL.removeAllViews();
		String[] btnsArray;
		
		try {
			// getResId returns -1 when R.array has no field of that name; getStringArray then
			// throws, and that exception sends control to the database branch below.
			btnsArray = getResources().getStringArray(getResId(resID));

			if (btnsArray!=null){
				for (int i=0; i<btnsArray.length; i++){
					// entries have the form "resourceName#buttonName"
					int ind = btnsArray[i].indexOf("#");
					// For an entry such as "a#b", ind is 1, so the button shows "b" and a tap
					// opens level "a".
					final String nameBtn = btnsArray[i].substring(ind+1).trim();
					final String resName = btnsArray[i].substring(0,ind).trim();
					enterScreenLL.addView(createButtonRow(nameBtn, resName));
				}
			}
		} catch (Exception exception){
			// no string array for this level: load the content from the database
			Log.e("addButtonsToScreenException", "@getResources "+exception);
			// Here resID names a parent in the database, and each of its child rows becomes either
			// a final button or the text page shown directly.
			retrieveData(resID);
			
			for (int i=0; i<contentList.size(); i++){
				String nameBtn = contentList.get(i).get("name");
				String text;
				
				if (StaticDataClass.defaultLanguage.equals("ar")){
					text = contentList.get(i).get("textContentAR");
				} else
					text = contentList.get(i).get("textContentEN");
				
				// A row whose name matches the level, once spaces become underscores and letters
				// lower case ("Vit B12" gives "vit_b12"), shows its text at once, and so does any
				// row under the five listed levels. Each displayTextOnScreen call clears the
				// layout, so when several rows qualify only the last one stays.
				String testString = nameBtn.replaceAll(" ", "_").toLowerCase();
				if (testString.equals(resID) || resID.equals("vit_b12") || resID.equals("b_hcg") || resID.equals("ca_15_3") || 
						resID.equals("ca_19_9") || resID.equals("ca_72_4"))
						displayTextOnScreen(nameBtn, text);
				else
					enterScreenLL.addView(createFinalButtonRow(nameBtn, text, resID));
			}
		}
		
		// These rows were inflated after the first scaling, so they are scaled here by the same
		// factor.
		StaticDataClass.scaleViewAndChildren(enterScreenLL, StaticDataClass.scaleFactor);
	}
	
	private View createFinalButtonRow(final String nameBtn, final String text, final String res){
		View rowEnterScreen = LayoutInflater.from(this).inflate(R.layout.row_enter_screen_btn, null); 
		Button btnRow  = (Button) rowEnterScreen.findViewById(R.id.btnRow);
		btnRow.setTypeface(StaticDataClass.myTypeface_eras_itc);
		btnRow.setText(Html.fromHtml(nameBtn));
		btnRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current level is pushed again, so Back from the text page pops it and
				// redraws the same button list.
				historyList.add(res);
				displayTextOnScreen(nameBtn, text);
			}
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 20, 0, 0);
		rowEnterScreen.setLayoutParams(params);
		
		return rowEnterScreen;
	}
	
	protected void displayTextOnScreen(String nameBtn, String text) {
		enterScreenLL.removeAllViews();
		
		View rowEnterScreen = LayoutInflater.from(this).inflate(R.layout.row_enter_screen_details, null); 
		Button btnRow  = (Button) rowEnterScreen.findViewById(R.id.btnRow);
		btnRow.setTypeface(StaticDataClass.myTypeface_eras_itc);
		btnRow.setText(Html.fromHtml(nameBtn));
		TextView textArea  = (TextView) rowEnterScreen.findViewById(R.id.contentTextView);
		
		// text between "[" and "]" is shown as subscript, the brackets are removed
		if (text.contains("[")){
			SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
			do {
				spannableText.setSpan(new SubscriptSpan(), text.indexOf("[")+1, text.indexOf("]"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableText.delete(text.indexOf("["),text.indexOf("[")+1);
				spannableText.delete(text.indexOf("]")-1,text.indexOf("]"));
				
				text = spannableText.toString();
			} while (text.contains("["));
			
			textArea.setText(spannableText, TextView.BufferType.SPANNABLE);
		} else
			textArea.setText(text+"\n");
		
		if (StaticDataClass.defaultLanguage.equals("ar"))
			textArea.setTypeface(Typeface.SANS_SERIF);
		else
			textArea.setTypeface(StaticDataClass.myTypeface_eras_itc);
		
		textArea.setMovementMethod(new ScrollingMovementMethod());
		
		enterScreenLL.addView(rowEnterScreen);
		
		StaticDataClass.scaleViewAndChildren(enterScreenLL, StaticDataClass.scaleFactor);
	}

	private View createButtonRow(String nameBtn, final String resName){
		View rowEnterScreen = LayoutInflater.from(this).inflate(R.layout.row_enter_screen_btn, null); 
		Button btnRow  = (Button) rowEnterScreen.findViewById(R.id.btnRow);
		btnRow.setTypeface(StaticDataClass.myTypeface_eras_itc);
		btnRow.setText(Html.fromHtml(nameBtn));
		btnRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				historyList.add(resName);
				addButtonsToScreen(resName);
			}
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 20, 0, 0);
		rowEnterScreen.setLayoutParams(params);
		
		return rowEnterScreen;
	}
	
	private void retrieveData(String resID){
		myDbHelper = new MySQLiteHelper(this);
		
		try {
			// createDataBase must run before openDataBase; a failure to create it is turned into
			// an Error, which the catch (Exception) in addButtonsToScreen does not catch.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			Log.e("DBcreation Error", ""+ioe);
			throw new Error("Unable to create database");
		}
		
		// The open and close only check that the database opens, and the query below is made after
		// the close. A SQLException is rethrown, and it also leaves addButtonsToScreen, because
		// this method is called from inside that method's catch block.
		try {
			myDbHelper.openDataBase();
			myDbHelper.close();
		} catch(SQLException sqle){
			Log.e("DBopening Error", ""+sqle);
			throw sqle;
		}

		contentList = myDbHelper.getContentDataByParentSC(resID);
	}

	public void exitAction(View view){
		finish();
		// After finishing this screen, a HOME intent brings the launcher to the front, and
		// NEW_TASK makes it start as a task of its own.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void goToInfo(View view){
		Intent intent = new Intent(getBaseContext(), AboutScreenActivity.class);
		startActivity(intent);
	}
	
	public static int getResId(String variableName) {
		int res=-1;
		try {
			// Looks up the id by field name through reflection on R.array; because the field is
			// static, the object passed to getInt is ignored. Any failure to find it leaves -1.
			Field idField = R.array.class.getDeclaredField(variableName);
		    res= idField.getInt(idField);
		}
		catch (Exception e) {
			Log.e("getResIdException", "@getResId "+e);
		}

		return res;
	}
	
	@Override
	public void onBackPressed() {
		// For example, history [root, a, b] drops b and redraws a; with only [root] left, Back
		// closes the screen.
		if (historyList.size()>1){
			historyList.remove(historyList.size()-1);
			addButtonsToScreen(historyList.get(historyList.size()-1));
		} else
			finish();
	}
	
	private void initContent(){
		TextView screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		TextView enterTextView = (TextView) findViewById(R.id.enterTextView);
		TextView exitTextView  = (TextView) findViewById(R.id.exitTextView);
		
		if (StaticDataClass.defaultLanguage.equals("ar")){
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			enterTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			exitTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
		} else {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			enterTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			exitTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
