/*
 * Exercises the add-report form's spinners and photo list. It checks how the sex spinner enables
 * and fills the pregnancy spinner, and how photos arrive from the camera or from a library by file
 * path or by stream. It also covers the five-photo limit, deleting a photo by long-press, and
 * keeping photos across an activity recreate. Camera and library picks start from the form's
 * choice dialog and return through Robolectric's receiveResult or callOnActivityResult, using
 * TallevioLoadImageListener's request codes. idle() runs pending main-looper work before each
 * count, so counts reflect every queued change.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;
import com.tallevio.laboratoriesapp.util.TallevioLoadImageListener;

import java.io.File;
import java.io.FileInputStream;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportFormPhotosTest {
	@Before
	public void setUp() {
		AppTestSupport.resetApp();
	}

	@Test
	public void spinnersAndPhotosFromCameraAndLibrary() throws Exception {
		AppTestSupport.startService(AppTestSupport.patient(1, "Ann", "ann@x.org", "pw", 1, 3));
		MainScreenActivity main = AppTestSupport.startApp(true);
		StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, "ann@x.org");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
		main.findViewById(R.id.adviceDrBtn).performClick();
		ReportListScreenActivity list = AppTestSupport.next(main, ReportListScreenActivity.class);
		AppTestSupport.waitUntil("the list", () -> ((GridView) list.findViewById(R.id.reportGrid)).getAdapter() != null);
		list.findViewById(R.id.addReportBtn).performClick();
		// Tapping add first runs a credit check shown by mProgressDialog. The form is built only
		// after that dialog has closed.
		AppTestSupport.waitUntil("credit", () -> !StaticDataClass.mProgressDialog.isShowing());
		// Builds the form from the intent the list started, through a controller so the same form
		// can be recreated later.
		ActivityController<AddReportScreenActivity> controller = Robolectric.buildActivity(AddReportScreenActivity.class,
				AppTestSupport.started(list, AddReportScreenActivity.class)).setup();
		AddReportScreenActivity form = AppTestSupport.focus(controller.get());

		Spinner genre = form.findViewById(R.id.selectGenreSpinner), pregnancy = form.findViewById(R.id.selectPregnancyStateSpinner);
		// With the sex spinner at position 0, the pregnancy spinner is off.
		assertFalse(pregnancy.isEnabled());
		// Position 1 turns the pregnancy spinner on with two choices. Going back to 0 turns it off
		// again and removes its adapter.
		genre.setSelection(1);
		idle();
		assertTrue(pregnancy.isEnabled());
		assertEquals(2, pregnancy.getCount());
		genre.setSelection(0);
		idle();
		assertFalse(pregnancy.isEnabled());
		assertNull(pregnancy.getAdapter());
		// what the user has entered is still there when a photo comes back
		((TextView) form.findViewById(R.id.ageEditText)).setText("30");
		// Age and both spinner choices are set before the camera is used, so the checks after its
		// result show that nothing the user entered was lost.
		genre.setSelection(1);
		idle();
		pregnancy.setSelection(1);

		// the camera: writes its JPEG to the file it is given; the form keeps its size
		int width = form.findViewById(R.id.contents).getWidth();
		// With the camera feature reported, the dialog's negative button starts an image capture.
		shadowOf(form.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Intent camera = pick(form, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes a 40x30 JPEG to the path given in EXTRA_OUTPUT, as a camera app would, before the
		// result is delivered.
		AppTestSupport.jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40, 30);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, photos(form));
		assertEquals("30", ((TextView) form.findViewById(R.id.ageEditText)).getText().toString());
		assertEquals(1, ((Spinner) form.findViewById(R.id.selectGenreSpinner)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) form.findViewById(R.id.selectPregnancyStateSpinner)).getSelectedItemPosition());
		// a cancelled pick adds nothing (not the previous photo again)
		shadowOf(form).callOnActivityResult(TallevioLoadImageListener.FROM_CAMERA_ADD_IMAGEVIEW, Activity.RESULT_CANCELED, null);
		assertEquals(1, photos(form));

		// the library: a content Uri whose DATA column names a JPEG file
		Intent chooser = pick(form, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String path = AppTestSupport.jpeg(new File(form.getCacheDir(), "lib.jpg"), 30, 20).getPath();
		Uri uri = Uri.parse("content://library/7");
		// The content resolver answers a query on this Uri with a one-row cursor whose DATA column
		// holds the file's path.
		shadowOf(form.getContentResolver()).setCursor(uri, dataColumn(path));
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(2, photos(form));
		// The second stored photo is 30 wide, which matches lib.jpg, so reportPhotoList keeps
		// photos in the order they were added.
		assertEquals(30, StaticDataClass.reportPhotoList.get(1).getWidth());
		assertEquals(width, form.findViewById(R.id.contents).getWidth());
		// a provider with no file path: the image comes through its Uri
		Uri noPath = Uri.parse("content://library/8");
		shadowOf(form.getContentResolver()).setCursor(noPath, dataColumn(null));
		// With a null path, the image must be read from the stream registered for the Uri.
		shadowOf(form.getContentResolver()).registerInputStream(noPath, new FileInputStream(path));
		shadowOf(form).callOnActivityResult(TallevioLoadImageListener.FROM_PICTURE_LIBRARY_ADD_IMAGEVIEW, Activity.RESULT_OK, new Intent().setData(noPath));
		assertEquals(3, photos(form));
		// Four more picks (i from 3 to 6) raise the count from three only to five; the extra picks
		// are refused with the photo_number_exceeded toast.
		for (int i = 3; i <= 6; i++)
			shadowOf(form).callOnActivityResult(TallevioLoadImageListener.FROM_PICTURE_LIBRARY_ADD_IMAGEVIEW, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(5, photos(form));
		assertEquals(form.getString(R.string.photo_number_exceeded), ShadowToast.getTextOfLatestToast());

		AdapterView<?> flow = form.findViewById(R.id.fancyCoverFlow);
		// A long-press on the first cover-flow item opens a confirm dialog, and its okBtn removes
		// that photo.
		flow.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		assertEquals(4, photos(form));

		// the screen turned: the photos taken before it are still sent
		form = AppTestSupport.focus(controller.recreate().get());
		((TextView) form.findViewById(R.id.weightEditText)).setText("60");
		((TextView) form.findViewById(R.id.heightEditText)).setText("170");
		// Sending and then choosing the check button fills wsParams. A non-null photo4 shows that
		// all four photos remaining from before the recreate were passed on.
		form.findViewById(R.id.sendReportBtn).performClick();
		StaticDataClass.dialogSendConfirmation.findViewById(R.id.checkReportBtn).performClick();
		assertNotNull(StaticDataClass.wsParams.photo4);
		// a camera that left no file: its result comes back with no crash
		Intent lost = pick(form, DialogInterface.BUTTON_NEGATIVE);
		// Deletes the output file before the result arrives, so the form gets a camera result with
		// no image file.
		new File(((Uri) lost.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		shadowOf(form).receiveResult(lost, Activity.RESULT_OK, null);
		// Runs queued work, so any failure while handling the missing file surfaces inside this
		// test.
		idle();
	}

	/**
	 * Opens the photo-source dialog, presses the given button, and returns the intent the form
	 * started for a result. Callers use the negative button for the camera and the neutral button
	 * for the library.
	 */
	private static Intent pick(Activity form, int button) {
		form.findViewById(R.id.takePhoto).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
		return shadowOf(form).getNextStartedActivityForResult().intent;
	}

	/** The MediaStore DATA column of a picked image: its file's path, or none. */
	private static BaseCursor dataColumn(final String path) {
		// A single-row cursor: moveToFirst always succeeds, every column maps to index 0, and
		// getString returns the given path, which may be null. close does nothing.
		return new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return 0; }
			public String getString(int column) { return path; }
			public void close() {}
		};
	}

	/**
	 * Idles first, so photos added or removed by posted work are counted.
	 */
	private static int photos(Activity form) {
		idle();
		return ((AdapterView<?>) form.findViewById(R.id.fancyCoverFlow)).getAdapter().getCount();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
