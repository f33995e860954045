/*
 * Covers the report list, deleting a report, the credit check, and sending a report from the main
 * screen. Each test uses a fresh data file in a temporary folder. Outcomes are read back from that
 * file: the account's nbrReport line holds the credit left, and the last [report] block holds the
 * sent fields. openList and openForm go through the screens in the order a user would. They wait
 * for the grid adapter or the progress dialog before returning.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.generated.ArrayOfPhoto;
import com.tallevio.laboratoriesapp.generated.Photo;
import com.tallevio.laboratoriesapp.generated.Report;
import com.tallevio.laboratoriesapp.util.StaticDataClass;
import com.tallevio.laboratoriesapp.util.TallevioCustomGridViewAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report list, its delete, the credit check and sending a report, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	/**
	 * Gives each test its own folder, so data.txt starts out holding only what openList writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by openList and read back by stored(), so stored() works only after openList has run.
	 */
	private File data;

	@Before
	public void setUp() {
		AppTestSupport.resetApp();
	}

	@Test
	public void listShowsTheAccountsReportsAndDeletesOne() throws Exception {
		// Reports 1 and 3 belong to patient 1 and report 2 to patient 2, so the signed-in
		// account's grid shows two cells.
		ReportListScreenActivity list = openList(0, report(1, 1, "2026-12-17 16:20", 1) + report(2, 2, "2026-12-18 09:00", 1)
				+ report(3, 1, "2026-12-19 10:30", 2));
		GridView grid = (GridView) list.findViewById(R.id.reportGrid);
		assertEquals(2, grid.getCount());
		// Pending reports (state 1) show hidden_bg, and answered ones (state 2) show shown_bg.
		assertCell(grid, 0, "2026-12-17 16:20", R.drawable.hidden_bg);
		assertCell(grid, 1, "2026-12-19 10:30", R.drawable.shown_bg);
		// Sizes exist only after layout, so the check waits for both cells to be laid out before
		// measuring.
		AppTestSupport.waitUntil("the grid's cells", () -> grid.getChildCount() == 2);
		float scale = StaticDataClass.scaleFactor;
		assertTrue("scale " + scale, scale > 0 && scale < 1);
		View shown = grid.getChildAt(0);
		// The cell background is 300 scaled and truncated to int, so a scale of 0.5 gives 150. The
		// date text is 26 scaled, within half a unit.
		assertEquals((int) (300 * scale), shown.findViewById(R.id.cellBG).getHeight());
		assertEquals(26 * scale, ((TextView) shown.findViewById(R.id.dateAdviceTV)).getTextSize(), 0.5);

		// The remove button is pressed on a view built by the adapter. Its okBtn confirmation must
		// delete report 1 from the service.
		cell(grid, 0).findViewById(R.id.removeCellBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		AppTestSupport.waitUntil("the list without report 1", () -> grid.getCount() == 1);
		assertCell(grid, 0, "2026-12-19 10:30", R.drawable.shown_bg);
		String saved = stored();
		// Only report 1 leaves the file: the other account's report 2 and the account's report 3
		// stay.
		assertFalse(saved, saved.contains("reportId=1\n"));
		assertTrue(saved, saved.contains("reportId=2\n") && saved.contains("reportId=3\n"));

		// a recycled cell for a report whose photo list is empty: no crash and no earlier picture
		Report noFile = new Report(), empty = new Report();
		Photo link = new Photo();
		link.photoLink = "http://lab.test/photos/";
		noFile.photos = new ArrayOfPhoto();
		noFile.photos.add(link);
		empty.photos = new ArrayOfPhoto();
		// A separate adapter over just these two reports, so the same row view can be reused
		// between them.
		TallevioCustomGridViewAdapter cells = new TallevioCustomGridViewAdapter(list, R.layout.row_report_cell_view,
				new ArrayList<>(Arrays.asList(noFile, empty)));
		View row = cells.getView(0, null, grid);
		// A link with no file name still gives the cell a drawable.
		assertNotNull(((ImageView) row.findViewById(R.id.cellBG)).getDrawable());
		// Reusing that row for a report with no photos must clear the picture instead of keeping
		// the earlier one.
		cells.getView(1, row, grid);
		assertNull(((ImageView) row.findViewById(R.id.cellBG)).getDrawable());
	}

	@Test
	public void addReportWithoutCreditOffersTheAccountDialog() throws Exception {
		ReportListScreenActivity list = openList(0, "");
		list.findViewById(R.id.addReportBtn).performClick();
		String title = list.getString(R.string.credit_empty);
		// Waits until the latest alert dialog has the credit_empty title, since the credit check
		// finishes after the click.
		AppTestSupport.waitUntil("the credit-empty dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog credit = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button closes the credit dialog and opens dialogModifyCredentials.
		credit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(credit.isShowing());
		assertTrue(StaticDataClass.dialogModifyCredentials.isShowing());
		// Empties the queue of started intents; none of them may be the add-report form.
		for (Intent i; (i = shadowOf(list).getNextStartedActivity()) != null;)
			assertNotEquals(AddReportScreenActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void sendNowStoresTheFormsReportAndUsesOneCredit() throws Exception {
		AddReportScreenActivity form = openForm(openList(2, ""));
		// Pregnancy position 0 is stored as isPregnant=1, as the assertion below shows.
		fill(form, "30", "180", "70.5", "cough", 0);
		form.findViewById(R.id.sendReportBtn).performClick();
		// The confirm dialog's send button sends at once; the other test goes through
		// checkReportBtn instead.
		StaticDataClass.dialogSendConfirmation.findViewById(R.id.sendReportBtn).performClick();
		AppTestSupport.waitUntil("the form to close", form::isFinishing);
		// A credit of 2 drops to nbrReport=1. Height "180" is stored as 180.0, and weight keeps
		// its decimal as 70.5.
		assertStored("nbrReport=1\n", "patientId=1\n", "age=30\n", "height=180.0\n", "weight=70.5\n",
				"sex=\u0623\u0646\u062b\u0649\n", "isPregnant=1\n", "language=2\n", "information=cough\n");
	}

	@Test
	public void checkScreenSendsTheReportAndAnEmptyAgeSendsNothing() throws Exception {
		AddReportScreenActivity form = openForm(openList(1, ""));
		fill(form, "", "165", "60", "headache", 1);
		form.findViewById(R.id.sendReportBtn).performClick();
		// An empty age shows empty_field_error and never creates the confirm dialog.
		assertEquals(form.getString(R.string.empty_field_error), ShadowToast.getTextOfLatestToast());
		assertNull(StaticDataClass.dialogSendConfirmation);

		((TextView) form.findViewById(R.id.ageEditText)).setText("40");
		form.findViewById(R.id.sendReportBtn).performClick();
		StaticDataClass.dialogSendConfirmation.findViewById(R.id.checkReportBtn).performClick();
		// The check button opens a separate screen summarising the form before it is sent.
		DialogCheckReportBeforeSend check = AppTestSupport.next(form, DialogCheckReportBeforeSend.class);
		String summary = ((TextView) check.findViewById(R.id.finalTextTV)).getText().toString();
		assertTrue(summary, summary.contains("Age: 40") && summary.contains("female") && summary.contains("Not Pregnant")
				&& summary.contains("60.0") && summary.contains("165.0") && summary.contains("headache"));
		check.findViewById(R.id.sendBtn).performClick();
		AppTestSupport.waitUntil("both screens to close", () -> form.isFinishing() && check.isFinishing());
		// A credit of 1 drops to 0, and pregnancy position 1 is stored as isPregnant=0.
		assertStored("nbrReport=0\n", "age=40\n", "height=165.0\n", "weight=60.0\n", "isPregnant=0\n", "information=headache\n");
		// Splitting on the block header counts report blocks. For example, "acct\n[report]\nA"
		// splits into 2 parts, which means 1 block. Exactly one block shows the empty-age attempt
		// stored nothing.
		assertEquals(1, stored().split("\n\\[report\\]\n").length - 1);
	}

	/** The stand-in over an activated account with this credit (and another account), stored as the sign-in does; main screen, advice, report list. */
	private ReportListScreenActivity openList(int credit, String reports) throws Exception {
		data = tmp.newFile("data.txt");
		AppTestSupport.startService(data, AppTestSupport.patient(1, "Sami", "sami@test.com", "pw1", 1, credit)
				+ AppTestSupport.patient(2, "Other", "other@test.com", "pw2", 1, 5) + reports);
		// Email, password and status "1" are saved as a completed sign-in would leave them, so the
		// advice button opens the list rather than login.
		StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, "sami@test.com");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.PASSWD_TAG, "pw1");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
		MainScreenActivity main = AppTestSupport.startApp(true);
		main.findViewById(R.id.adviceDrBtn).performClick();
		ReportListScreenActivity list = AppTestSupport.next(main, ReportListScreenActivity.class);
		AppTestSupport.waitUntil("the list", () -> ((GridView) list.findViewById(R.id.reportGrid)).getAdapter() != null);
		return list;
	}

	/**
	 * Waits until the credit check's progress dialog has closed, then expects the form to have
	 * started. This fails when the credit is zero.
	 */
	private static AddReportScreenActivity openForm(ReportListScreenActivity list) {
		list.findViewById(R.id.addReportBtn).performClick();
		AppTestSupport.waitUntil("the credit check", () -> !StaticDataClass.mProgressDialog.isShowing());
		return AppTestSupport.next(list, AddReportScreenActivity.class);
	}

	/** Fills the form as a woman; pregnancy is the position in the pregnancy spinner. */
	private static void fill(AddReportScreenActivity form, String age, String height, String weight, String info, int pregnancy) {
		((TextView) form.findViewById(R.id.ageEditText)).setText(age);
		((TextView) form.findViewById(R.id.heightEditText)).setText(height);
		((TextView) form.findViewById(R.id.weightEditText)).setText(weight);
		((TextView) form.findViewById(R.id.moreInfoEditText)).setText(info);
		((Spinner) form.findViewById(R.id.selectGenreSpinner)).setSelection(1);
		// Choosing position 1 in the sex spinner enables and fills the pregnancy spinner later, so
		// this waits before selecting in it.
		Spinner pregnant = (Spinner) form.findViewById(R.id.selectPregnancyStateSpinner);
		AppTestSupport.waitUntil("the pregnancy choice", () -> pregnant.isEnabled() && pregnant.getAdapter() != null);
		pregnant.setSelection(pregnancy);
	}

	private static String report(int id, int patientId, String date, int state) {
		// Builds one report block with an empty photos value, so its cell has no picture to load.
		return "[report]\nreportId=" + id + "\npatientId=" + patientId + "\nsentDate=" + date + "\nstate=" + state + "\nphotos=\n";
	}

	private static View cell(GridView grid, int position) {
		// A null convertView makes the adapter build a fresh cell, independent of what the grid
		// has on screen.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static void assertCell(GridView grid, int position, String date, int stateDrawable) {
		View cell = cell(grid, position);
		assertEquals(date, ((TextView) cell.findViewById(R.id.dateAdviceTV)).getText().toString());
		assertEquals(stateDrawable, shadowOf(cell.findViewById(R.id.reportState).getBackground()).getCreatedFromResId());
	}

	private String stored() throws Exception {
		// Decodes the file as UTF-8 so that non-ASCII values, such as the stored sex, compare
		// correctly.
		return new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
	}

	/** The account's record and the last stored report hold these lines. */
	private void assertStored(String credit, String... reportLines) throws Exception {
		String saved = stored();
		assertTrue(saved, saved.contains(credit));
		// Uses the last [report] block, which is where a newly sent report is written. If the file
		// has no block, lastIndexOf gives -1 and substring throws.
		String report = saved.substring(saved.lastIndexOf("[report]"));
		for (String line : reportLines)
			assertTrue(report, report.contains(line));
	}
}
