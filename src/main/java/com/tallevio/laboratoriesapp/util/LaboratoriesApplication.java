package com.tallevio.laboratoriesapp.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context (for the shared preferences) and the screen last set as
 * current by setActivity.
 */
public class LaboratoriesApplication extends Application {
	private static Context context;
	private static Activity activity;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}

	public static void setActivity(Activity currentActivity) {
		activity = currentActivity;
	}

	public static Activity getActivity() {
		return activity;
	}
}
