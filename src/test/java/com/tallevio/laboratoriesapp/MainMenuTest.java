/*
 * Checks the main menu and the screens it opens. This covers each button's target activity, the
 * share chooser, the exit to the launcher home, and the text screens' own buttons. It also covers
 * the About contact form with its empty-field check, and whether the advice button leads to login
 * or to the report list, depending on stored preferences. Started intents are read from
 * Robolectric's queue on the activity's shadow. chosen() and assertHome() each take the next
 * intent from it, so clicks and reads must stay in step.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Before
	public void setUp() {
		AppTestSupport.resetApp();
	}

	@Test
	public void eachButtonOpensItsScreenOrIntent() {
		MainScreenActivity main = AppTestSupport.startApp(true);
		open(main, R.id.enterBtn, EnterScreenActivity.class);
		open(main, R.id.contentBtn, ContentScreenActivity.class);
		open(main, R.id.bibliographyBtn, BibliographyScreenActivity.class);
		open(main, R.id.infoBtn, AboutScreenActivity.class);
		main.findViewById(R.id.shareAppBtn).performClick();
		// Sharing goes through a system chooser; chosen() unwraps it to the inner ACTION_SEND
		// intent.
		Intent send = chosen(main, Intent.ACTION_SEND);
		assertEquals("https://www.example.com/lab-tests-app", send.getStringExtra(Intent.EXTRA_TEXT));
		main.findViewById(R.id.exitBtn).performClick();
		// Exit starts the home screen and finishes the main activity.
		assertHome(main);
	}

	@Test
	public void contentAndBibliographyShowTheirTextsAndButtons() {
		// Each call starts the app afresh, so the two text screens are checked independently.
		textScreen(R.id.contentBtn, ContentScreenActivity.class, "Laboratory tests examine samples of blood");
		textScreen(R.id.bibliographyBtn, BibliographyScreenActivity.class, "This guide draws on general reference works");
	}

	@Test
	public void aboutContactFormWebsiteAndEmptyFields() {
		AboutScreenActivity about = open(AppTestSupport.startApp(true), R.id.infoBtn, AboutScreenActivity.class);
		int[] fields = { R.id.fullNameET, R.id.subjectET, R.id.subjectTextET };
		String[] values = { "Sam Doe", "Results", "When are my results ready?" };
		// The three arrays line up by index: name, subject, message.
		for (int i = 0; i < 3; i++)
			((EditText) about.findViewById(fields[i])).setText(values[i]);
		about.findViewById(R.id.sendBtn).performClick();
		String body = chosen(about, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
		// The mail body is a "Full name:" line, a "Subject:" line, and then the message itself.
		assertEquals("Full name: Sam Doe\nSubject: Results\nWhen are my results ready?", body);
		// Clears the queue so that the loop's assertNull sees only intents started by the
		// empty-field clicks.
		shadowOf(about).clearNextStartedActivities();
		// Each pass blanks one field and restores it afterwards, so only one field is missing at a
		// time. The first field is set to empty and the others to spaces only, so both cases must
		// be rejected.
		for (int i = 0; i < 3; i++) {
			((EditText) about.findViewById(fields[i])).setText(i == 0 ? "" : "  ");
			// Resets the toast record, so the read below comes from this click and not an earlier
			// one.
			ShadowToast.reset();
			about.findViewById(R.id.sendBtn).performClick();
			assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(about).getNextStartedActivity());
			((EditText) about.findViewById(fields[i])).setText(values[i]);
		}
		about.findViewById(R.id.goToTallevioWS).performClick();
		// The website button starts a VIEW intent with an http link rather than going through a
		// chooser.
		Intent view = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http", view.getData().getScheme());
	}

	@Test
	public void adviceEntryOpensLoginUnlessActivated() throws Exception {
		AppTestSupport.startService(AppTestSupport.patient(1, "Sam", "sam@mail.example", "pw1", 1, 2)
				+ "[report]\nreportId=1\npatientId=1\npatientName=Sam\nsentDate=2026-12-17 16:20\nstate=1\n");
		MainScreenActivity main = AppTestSupport.startApp(true);
		// With no stored email or password, the advice button opens login.
		open(main, R.id.adviceDrBtn, LoginScreenActivity.class);
		StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, "sam@mail.example");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.PASSWD_TAG, "pw1");
		// Stored credentials with status "2" still lead to login.
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "2");
		open(main, R.id.adviceDrBtn, LoginScreenActivity.class);
		// Only status "1" lets the advice button open the report list.
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
		GridView grid = open(main, R.id.adviceDrBtn, ReportListScreenActivity.class).findViewById(R.id.reportGrid);
		AppTestSupport.waitUntil("the report list", () -> grid.getAdapter() != null);
		// The grid holds the one report of the stored account.
		assertEquals(1, grid.getAdapter().getCount());
		// Stops the service started at the top of this test.
		AppTestSupport.service.stop();
	}

	/**
	 * Clicks a button and returns the activity it started, which must be of the given class.
	 */
	private static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		from.findViewById(button).performClick();
		return AppTestSupport.next(from, cls);
	}

	/**
	 * Starts the app, opens a text screen and checks its text. It then checks that the screen's
	 * Enter, About and exit buttons work like the main menu's.
	 */
	private static void textScreen(int button, Class<? extends Activity> cls, String text) {
		Activity screen = open(AppTestSupport.startApp(true), button, cls);
		String shown = AppTestSupport.screenText(screen.getWindow().getDecorView());
		assertTrue(shown, shown.contains(text));
		open(screen, R.id.enterBtn, EnterScreenActivity.class);
		open(screen, R.id.infoBtn, AboutScreenActivity.class);
		screen.findViewById(R.id.exitBtn).performClick();
		assertHome(screen);
	}

	/**
	 * Takes the next started intent, which must be ACTION_CHOOSER, and returns the intent wrapped
	 * in its EXTRA_INTENT extra after checking its action. If nothing was started, the first read
	 * is null and this throws.
	 */
	private static Intent chosen(Activity from, String action) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, inner.getAction());
		return inner;
	}

	/**
	 * The next started intent must be ACTION_MAIN with CATEGORY_HOME, and the activity must be
	 * finishing.
	 */
	private static void assertHome(Activity from) {
		Intent home = shadowOf(from).getNextStartedActivity();
		assertTrue(home.getAction().equals(Intent.ACTION_MAIN) && home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(from.isFinishing());
	}
}
