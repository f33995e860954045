/*
 * Holds process-wide state and helpers as static members: fonts, the progress dialog, reused
 * account dialogs, the SOAP client, the selected report and a screen scale factor. setScaleFactor
 * computes the scale factor from a root view and its container. scaleViewAndChildren,
 * scaleFontSize and the gallery row views then read it to resize fixed-pixel layouts. Login state
 * is stored as text in private shared preferences under the tag constants, and getTargetDialog
 * reads it to pick the next dialog or screen. The init methods must run before code that reads the
 * fonts, progress dialog, image downloader or web-service client.
 */
package com.tallevio.laboratoriesapp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.R;
import com.tallevio.laboratoriesapp.dialog.DialogActivateAccount;
import com.tallevio.laboratoriesapp.dialog.DialogModifyCredentials;
import com.tallevio.laboratoriesapp.dialog.DialogPassWdForgotten;
import com.tallevio.laboratoriesapp.dialog.DialogSendConfirmation;
import com.tallevio.laboratoriesapp.dialog.DialogSignIn;
import com.tallevio.laboratoriesapp.dialog.DialogSignUp;
import com.tallevio.laboratoriesapp.dialog.StaticDialogActions;
import com.tallevio.laboratoriesapp.generated.LaboratoriesAppSoap;
import com.tallevio.laboratoriesapp.generated.Report;
import com.tallevio.laboratoriesapp.generated.SendMedicalConsultation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StaticDataClass {

	/**
	 * This is the ratio applied to fixed pixel sizes. It is 0 until setScaleFactor runs, so any
	 * scaling done before that collapses sizes to zero.
	 */
	public static float scaleFactor = 0.0f;
	public static Typeface myTypeface_eras_itc;
	public static Typeface myTypeface_eras;
	public static ProgressDialog mProgressDialog;
	/**
	 * getTargetDialog creates dialogSignIn and dialogActivateAccount on first need and reuses them
	 * afterwards.
	 */
	public static DialogSignUp dialogSignUp = null;
	public static DialogSignIn dialogSignIn = null;
	public static DialogPassWdForgotten dialogPasswdForgotten = null;
	public static DialogSendConfirmation dialogSendConfirmation = null;
	public static DialogActivateAccount dialogActivateAccount = null;
	public static DialogModifyCredentials dialogModifyCredentials = null;
	public static LaboratoriesAppSoap wsSoap;
	public static SendMedicalConsultation wsParams;
	public static int targetDialog = 0;
	public static ImageDownloader imageManager;
	public static Report selectedReport = null;
	/**
	 * 5 is only the initial capacity, and the list can grow past it.
	 */
	public static List<Bitmap> reportPhotoList = new ArrayList<Bitmap>(5);
	public static float currentDensityDpi = 0f;
	public static Typeface myTypeface_ge_flow_bold;
	public static Typeface myTypeface_ge_flow_regular;
	/**
	 * changeLanguage sets this to "en" or "ar". While it is empty, the grid adapter falls back to
	 * the Eras ITC fonts.
	 */
	public static String defaultLanguage = "";

	public static boolean mediaPlayerVisible = false;
	public static boolean playState = false;
	public static boolean pauseState;

    /**
     * Any code other than "en" switches to Arabic, and pLangue must not be null. The locale goes
     * into the base context's resources, then the activity restarts with its own intent. finish
     * comes before startActivity, and the two overridePendingTransition calls plus
     * FLAG_ACTIVITY_NO_ANIMATION keep the restart from animating.
     */
    public static void changeLanguage(Activity currentActivity, String pLangue){
        Locale locale;
        if (pLangue.equals("en")){
            defaultLanguage = "en";
            locale = new Locale(defaultLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            currentActivity.getBaseContext().getResources().updateConfiguration(config,
                    currentActivity.getBaseContext().getResources().getDisplayMetrics());
            Intent intent = currentActivity.getIntent();
            currentActivity.overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            currentActivity.finish();
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.startActivity(intent);
        } else {
            defaultLanguage="ar";
            locale = new Locale(defaultLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            currentActivity.getBaseContext().getResources().updateConfiguration(config,
                    currentActivity.getBaseContext().getResources().getDisplayMetrics());
            Intent intent = currentActivity.getIntent();
            currentActivity.overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            currentActivity.finish();
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.startActivity(intent);
		}
	}

	/**
	 * These are keys in the private preferences file. STATUS_TAG holds ACTIVATED or NOTACTIVATED
	 * stored as text, for example "1".
	 */
	public static String EMAIL_TAG = "user_email";
	public static String PASSWD_TAG = "user_passwd";
	public static String STATUS_TAG = "user_login_state";
	public static int ACTIVATED = 1;
	public static int NOTACTIVATED = 2;

	/**
	 * An activated account opens the report list when parentActivityID is 2, and the modify dialog
	 * otherwise. If the account is not activated, a stored email leads to the activate-account
	 * dialog and no email leads to sign-in. A missing status counts as 0, which is not activated;
	 * a non-numeric status makes parseInt throw.
	 */
	public static void getTargetDialog(Context context, int parentActivityID){
		int stateNumber = 0;
		String STATE_SP = StaticDataClass.getFromSharedPreferences(StaticDataClass.STATUS_TAG);
		String email = StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG);
		if (STATE_SP!=null){
			stateNumber = Integer.parseInt(STATE_SP);
		}
		if (stateNumber==StaticDataClass.ACTIVATED){
			if (parentActivityID==2){
				StaticDialogActions.displayReportListScreen(context);
			} else {
				StaticDialogActions.showDialogModify(context);
			}
		} else {
			if (email==null){
				if (dialogSignIn==null){
					dialogSignIn = new DialogSignIn(context);
				}
				dialogSignIn.show();
			} else {
				if (dialogActivateAccount == null){
					dialogActivateAccount = new DialogActivateAccount(context);
				}
				dialogActivateAccount.show();
			}
		}
	}

	/**
	 * Loads the four asset fonts into the static typefaces. The adapter and dialogs read them, and
	 * they stay null until this runs.
	 */
	public static void initFont(Activity currentActivity){
		myTypeface_eras_itc = Typeface.createFromAsset(currentActivity.getAssets(),"fonts/Eras ITC.TTF");
		myTypeface_eras = Typeface.createFromAsset(currentActivity.getAssets(),"fonts/Eras-Medium-ITC_15903.ttf");
		myTypeface_ge_flow_bold = Typeface.createFromAsset(currentActivity.getAssets(),"fonts/GE Flow Bold_0.otf");
		myTypeface_ge_flow_regular = Typeface.createFromAsset(currentActivity.getAssets(),"fonts/GE Flow Regular_0.otf");
	}

	public static void initImageDownloader(){
		imageManager = new ImageDownloader();
		imageManager.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE);
	}

	/**
	 * The array is sized from File.length(). read may return fewer bytes than asked for, so the
	 * loop continues from offset until the array is full or read returns -1.
	 */
	public static byte[] getBytesFromFile(String filepath)  throws IOException  {
		File file = new File(filepath);
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int)length];
		int offset = 0;
		int numRead = 0;
		try {
			while (offset < bytes.length) {
				numRead = is.read(bytes, offset, bytes.length-offset);
				if (numRead < 0) {break;}
				offset += numRead;
			}
		} finally {
			// Closed whether the read ends, fails or falls short.
			is.close();
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			// A stream that ends early, for example 100 of 120 bytes, becomes an IOException
			// instead of returning a partly filled array.
			throw new IOException("Could not completely read file "+file.getName());
		}

		return bytes;
	}

	/**
	 * Rescales to exactly 800 px high and keeps the aspect ratio in integer math, so 1200x1600
	 * becomes 600x800; the height must not be 0. The output is JPEG at quality 80, Base64-encoded
	 * with DEFAULT flags, which insert line breaks.
	 */
	public static String getBase64FromBitmap(Bitmap bitmapOrg) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		int targetHeight = 800;
		int targetWidth = bitmapOrg.getWidth() * targetHeight / bitmapOrg.getHeight();
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg,targetWidth,
				targetHeight, true);
		resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
		byte [] ba = bao.toByteArray();

		return Base64.encodeToString(ba, Base64.DEFAULT);
	}


	/**
	 * Divides by the display's scaledDensity, so 30 px at 2.0 gives 15 sp. px must not be null.
	 */
	public static float pixelsToSp(Context context, Float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px/scaledDensity;
	}


	/**
	 * Builds the shared spinner dialog but does not show it; web-service callers show and dismiss
	 * it. Touching outside the dialog does not cancel it.
	 */
	public static void initProgressDialog(Activity currentActivity) {
		mProgressDialog = new ProgressDialog(currentActivity);
		mProgressDialog.setTitle(currentActivity.getString(R.string.progress_dialog_title));
		mProgressDialog.setMessage(currentActivity.getString(R.string.progress_dialog_body));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The smaller ratio makes the content fit both ways. A 1080x1920 root in a 720x1000 container
	 * gives min(0.667, 0.521) = 0.521. Both views must already be laid out, because their sizes
	 * read 0 before layout.
	 */
	public static void setScaleFactor(View rootView , View container) {
		float xscale = (float)container.getWidth() / rootView.getWidth();
		float yscale = (float)container.getHeight() / rootView.getHeight();
		scaleFactor = Math.min(xscale, yscale);
	}

	public static void scaleContents(View rootView, View container) {
		setScaleFactor(rootView, container);
		scaleViewAndChildren(rootView, scaleFactor);
	}

	/**
	 * Walks the tree depth-first and scales fixed sizes, margins, padding and text by the same
	 * factor. FILL_PARENT and WRAP_CONTENT are negative markers and are left alone. Using *= on
	 * the int fields truncates, so 101 at 0.5 becomes 50. The root must have layout params, and
	 * child tags must be Strings or null because of the cast below.
	 */
	public static void scaleViewAndChildren(View root, float scale) {
		// Scale the view itself
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();

		if (layoutParams.width != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.width *= scale;
		}

		if (layoutParams.height != ViewGroup.LayoutParams.FILL_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.height *= scale;
		}

		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
			marginParams.leftMargin *= scale;
			marginParams.rightMargin *= scale;
			marginParams.topMargin *= scale;
			marginParams.bottomMargin *= scale;
		}

		root.setLayoutParams(layoutParams);

		root.setPadding((int) (root.getPaddingLeft() * scale), (int) (root.getPaddingTop() * scale),(int) (root.getPaddingRight() * scale), (int) (root.getPaddingBottom() * scale));

		// If this view is a TextView, scale the text
		if (root instanceof TextView) {
			TextView textView= (TextView) root;
			// getTextSize returns pixels, so the size is scaled and then converted back to sp for
			// setTextSize.
			float pixels = textView.getTextSize() * scale;
			float sps = pixelsToSp(textView.getContext(), pixels);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sps);

		}

		if (root instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) root;
			for (int cnt = 0; cnt < groupView.getChildCount(); ++cnt) {
				String tag = "";
				if (groupView.getChildAt(cnt).getTag() != null) {
					tag = (String) groupView.getChildAt(cnt).getTag();
				}
				// Children already marked "Resize Done" are skipped, so a second pass over the
				// same tree does not scale them again.
				if (!tag.equals("Resize Done")) {
					scaleViewAndChildren(groupView.getChildAt(cnt), scale);
				}
			}
		}
		// The mark is set after the children, so a later pass from a parent skips this subtree. It
		// uses the plain tag, so calling setTag(Object) on this view later erases it.
		root.setTag("Resize Done");
	}

	public static String getADID(Context context){
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "ANDROID-"+android_id;
	}

	/**
	 * fontSize is in pixels and is scaled before conversion to sp. For example, 40 px at 0.5 on a
	 * 2.0 density gives 10 sp.
	 */
	public static void scaleFontSize(TextView textView,float fontSize){
		float sps = pixelsToSp(textView.getContext(), fontSize * scaleFactor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sps);
	}

	/**
	 * Returns null when the key was never saved, and getTargetDialog relies on that.
	 */
	public static String getFromSharedPreferences(String attribute) {
		SharedPreferences myPrefs = LaboratoriesApplication.getAppContext().getSharedPreferences("Laboratories_prefs", Context.MODE_PRIVATE);

		return myPrefs.getString(attribute, null);
	}

	public static void saveToSharedPreferences(String attribute, String value) {
		SharedPreferences myPrefs = LaboratoriesApplication.getAppContext().getSharedPreferences("Laboratories_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editPrefs = myPrefs.edit();

		editPrefs.putString(attribute, value);

		// commit writes synchronously, and its boolean result is not checked.
		editPrefs.commit();
	}
	
	/**
	 * Reads a static int field by name, such as a resource id on an R inner class; the argument to
	 * getInt is ignored for static fields. A missing field or any other failure returns -1.
	 */
	public static int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } 
	}

	public static void initWsSoap(){
		wsSoap = new LaboratoriesAppSoap();
		// Sets the endpoint used by every later service call made through wsSoap (ws.address if set).
		wsSoap.Address = System.getProperty("ws.address", "https://www.labservice.example/WebServices/service.asmx");
	}

	/**
	 * Sets the drawable's bounds to the full size so it is stretched to fill a new ARGB_8888
	 * bitmap.
	 */
	public static Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
		Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		drawable.setBounds(0, 0, widthPixels, heightPixels);
		drawable.draw(canvas);

		return mutableBitmap;
	}

	/**
	 * Uses the current activity from LaboratoriesApplication. No active network, or one that is
	 * not connected, gives false.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) LaboratoriesApplication.getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
