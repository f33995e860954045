package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import labservice.LabServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app as a device would: from its launcher, with the stand-ins of stubs/ in place. */
public final class AppTestSupport {
	public static LabServiceStandIn service;

	/** A [patient] record of the stand-in's data file. */
	public static String patient(int id, String name, String email, String password, int state, int credit) {
		return "[patient]\npatientId=" + id + "\nname=" + name + "\nemail=" + email + "\npassword=" + password
				+ "\nstate=" + state + "\ncode=123456\nnbrReport=" + credit + "\ninscriptionDate=2026-12-01\ndeviceToken=\n";
	}

	/** Starts the lab service stand-in on a free 127.0.0.1 port over this data; the app's setting points at it. */
	public static LabServiceStandIn startService(File dataFile, String data) throws Exception {
		if (service != null)
			service.stop();
		if (data != null)
			Files.write(dataFile.toPath(), data.getBytes(StandardCharsets.UTF_8));
		service = LabServiceStandIn.start(0, dataFile);
		System.setProperty("ws.address", service.getAddress());
		return service;
	}

	public static LabServiceStandIn startService(String data) throws Exception {
		return startService(new File(Files.createTempDirectory("labservice").toFile(), "data.txt"), data);
	}

	/** Binds the billing stand-in for the app's bind intent, as a device's store would. */
	public static void bindBilling(BillingStandIn billing) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "BillingStandIn"), billing);
	}

	/** The app's static state as a new process has it. */
	public static void resetApp() {
		StaticDataClass.dialogSignIn = null;
		StaticDataClass.dialogSignUp = null;
		StaticDataClass.dialogPasswdForgotten = null;
		StaticDataClass.dialogSendConfirmation = null;
		StaticDataClass.dialogActivateAccount = null;
		StaticDataClass.dialogModifyCredentials = null;
		StaticDataClass.reportPhotoList = new ArrayList<>(5);
		StaticDataClass.selectedReport = null;
		StaticDataClass.scaleFactor = 0f;
		StaticDataClass.defaultLanguage = "";
	}

	/** Starts the launcher activity and gives its window focus, as a device does. */
	public static SplashScreenActivity startSplash() {
		return focus(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
	}

	/** From the launcher through a language button to the main screen. */
	public static MainScreenActivity startApp(boolean english) {
		SplashScreenActivity splash = startSplash();
		splash.findViewById(english ? R.id.selectEnglish : R.id.selectArabic).performClick();
		return next(splash, MainScreenActivity.class);
	}

	/** The next intent that activity started for a screen of that class; fails if there is none. */
	public static Intent started(Activity from, Class<? extends Activity> cls) {
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull("no " + cls.getSimpleName() + " started", intent);
		} while (!cls.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
		return intent;
	}

	/** Opens the next screen that activity started, of that class, and gives it focus. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return focus(Robolectric.buildActivity(cls, started(from, cls)).setup().get());
	}

	public static <T extends Activity> T focus(T activity) {
		activity.onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Lets background work (AsyncTask service calls, downloads) finish and the main thread run, until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Presses the dialog's button, then closes the dialog (Back, or a touch outside) before the request it sent gets its reply. */
	public static void cancelWhileSending(Dialog dialog, int button) {
		List<Runnable> sent = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(sent::add);
		dialog.findViewById(button).performClick();
		ShadowPausedAsyncTask.overrideExecutor(null);
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		sent.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
	}

	/** Writes a real JPEG of that size (a camera's or a library's photo, or one the stand-in serves). */
	public static File jpeg(File f, int w, int h) throws Exception {
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** The texts a screen shows, one line a visible text view. */
	public static String screenText(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
