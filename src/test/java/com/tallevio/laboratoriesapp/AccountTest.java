/*
 * Robolectric tests of the sign-in, sign-up, activation and forgotten-password dialogs against the
 * local lab service, seeded with Ann in state 1 and Bob in state 2. setUp opens the main screen
 * and the sign-in dialog, and tearDown stops the service. Results are checked through toasts, the
 * dialogs the app keeps in StaticDataClass, the started activity and the login saved in shared
 * preferences. Requests run in background tasks, so every check after a server call goes through
 * waitUntil.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.tallevio.laboratoriesapp.dialog.DialogActivateAccount;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in, sign up, activate, forgotten password, through the dialogs against the lab service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	MainScreenActivity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetApp();
		// Bob's state 2 is an account not yet activated; both records carry activation code 123456
		// from the patient helper.
		AppTestSupport.startService(AppTestSupport.patient(1, "Ann", "ann@lab.test", "pw1", 1, 0)
				+ AppTestSupport.patient(2, "Bob", "bob@lab.test", "pw2", 2, 0));
		main = AppTestSupport.startApp(true);
		main.findViewById(R.id.userLoginBtn).performClick();
	}

	@After
	public void tearDown() {
		AppTestSupport.service.stop();
	}

	@Test
	public void signInWithRightPasswordOpensReportListAndStoresLogin() {
		submit(StaticDataClass.dialogSignIn, R.id.signInBtn, R.id.signInEmailET, "ann@lab.test", R.id.signInPassWdET, "pw1");
		// The app sets dialogSignIn to null once sign-in succeeds, which this wait relies on.
		AppTestSupport.waitUntil("sign in", () -> StaticDataClass.dialogSignIn == null);
		AppTestSupport.started(main, ReportListScreenActivity.class);
		assertEquals("ann@lab.test", pref(StaticDataClass.EMAIL_TAG));
		assertEquals("pw1", pref(StaticDataClass.PASSWD_TAG));
		assertEquals("1", pref(StaticDataClass.STATUS_TAG));
	}

	@Test
	public void signInChecksAndErrors() {
		Dialog signIn = StaticDataClass.dialogSignIn;
		// "ann@lab" is rejected on the device: the email toast shows and no progress dialog
		// appears, so no request was sent.
		submit(signIn, R.id.signInBtn, R.id.signInEmailET, "ann@lab", R.id.signInPassWdET, "pw1");
		assertEquals(main.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
		assertFalse("no request sent", StaticDataClass.mProgressDialog.isShowing());
		submit(signIn, R.id.signInBtn, R.id.signInEmailET, "ann@lab.test", R.id.signInPassWdET, "");
		assertEquals(main.getString(R.string.passwd_error), ShadowToast.getTextOfLatestToast());
		// A wrong password does reach the service: the error toast comes with the reply, the
		// dialog stays open and no email is stored.
		submit(signIn, R.id.signInBtn, R.id.signInEmailET, "ann@lab.test", R.id.signInPassWdET, "bad");
		waitToast(R.string.error_login);
		assertTrue(signIn.isShowing());
		assertNull(pref(StaticDataClass.EMAIL_TAG));
		// an account not yet activated, the sign-in left with Back while it runs: the activation dialog, state stored as 2
		text(signIn, R.id.signInEmailET, "bob@lab.test");
		text(signIn, R.id.signInPassWdET, "pw2");
		// The request is held until Back cancels the sign-in dialog; its reply must still open the
		// activation dialog and store status "2".
		AppTestSupport.cancelWhileSending(signIn, R.id.signInBtn);
		AppTestSupport.waitUntil("activation dialog", () -> StaticDataClass.dialogActivateAccount != null);
		DialogActivateAccount activate = StaticDataClass.dialogActivateAccount;
		assertTrue(activate.isShowing());
		assertFalse(signIn.isShowing());
		assertEquals("2", pref(StaticDataClass.STATUS_TAG));
		// the activation left with Back while it runs still ends in the report list
		text(activate, R.id.signInEmailET, "bob@lab.test");
		text(activate, R.id.codeActivationET, "123456");
		// 123456 is Bob's seeded code; even with the activation dialog cancelled mid-request,
		// success shows its toast, starts the report list and stores status "1".
		AppTestSupport.cancelWhileSending(activate, R.id.sendBtn);
		waitToast(R.string.activated_successfully);
		AppTestSupport.started(main, ReportListScreenActivity.class);
		assertEquals("1", pref(StaticDataClass.STATUS_TAG));
	}

	@Test
	public void signUpThenActivateWithMailedCode() {
		StaticDataClass.dialogSignIn.findViewById(R.id.signUpBtn).performClick();
		Dialog signUp = StaticDataClass.dialogSignUp;
		text(signUp, R.id.fullNameRegisterET, "Cy");
		text(signUp, R.id.signInCheckPasswdET, "pw3");
		// submit fills email and password last; the name and the check password were set just
		// above.
		submit(signUp, R.id.signInBtn, R.id.signInEmailET, "cy@lab.test", R.id.signInPasswdET, "pw3");
		AppTestSupport.waitUntil("activation dialog", () -> StaticDataClass.dialogActivateAccount != null);
		assertFalse(signUp.isShowing());
		// The activation code is taken from the last mail the service sent, keeping only its
		// digits.
		String code = AppTestSupport.service.getLastMail().replaceAll("\\D", "");
		DialogActivateAccount activate = StaticDataClass.dialogActivateAccount;
		// The wrong code 000000 gives the activation error and stores no status.
		submit(activate, R.id.sendBtn, R.id.signInEmailET, "cy@lab.test", R.id.codeActivationET, "000000");
		waitToast(R.string.error_activation);
		assertNull(pref(StaticDataClass.STATUS_TAG));
		submit(activate, R.id.sendBtn, R.id.signInEmailET, "cy@lab.test", R.id.codeActivationET, code);
		AppTestSupport.waitUntil("activated", () -> StaticDataClass.dialogActivateAccount == null);
		AppTestSupport.started(main, ReportListScreenActivity.class);
		assertEquals("1", pref(StaticDataClass.STATUS_TAG));
		assertEquals("cy@lab.test", pref(StaticDataClass.EMAIL_TAG));
	}

	@Test
	public void forgottenPasswordMailsKnownAndRejectsUnknown() {
		StaticDataClass.dialogSignIn.findViewById(R.id.forgotPasswdBtn).performClick();
		Dialog forgot = StaticDataClass.dialogPasswdForgotten;
		text(forgot, R.id.passwdFEmailET, "nobody@lab.test");
		forgot.findViewById(R.id.sendPFBtn).performClick();
		waitToast(R.string.error_not_registred);
		// An unknown address gets no mail at all.
		assertNull(AppTestSupport.service.getLastMail());
		text(forgot, R.id.passwdFEmailET, "ann@lab.test");
		forgot.findViewById(R.id.sendPFBtn).performClick();
		waitToast(R.string.email_sent_successfully);
		assertFalse(forgot.isShowing());
		// The mail for a known address contains that account's password.
		assertTrue(AppTestSupport.service.getLastMail().contains("pw1"));
		// left with Back while the request runs: its reply is still handled
		StaticDataClass.dialogSignIn.findViewById(R.id.forgotPasswdBtn).performClick();
		Dialog again = StaticDataClass.dialogPasswdForgotten;
		text(again, R.id.passwdFEmailET, "ann@lab.test");
		// Resetting toasts makes the wait below need a new success toast, not the one left from
		// the first request.
		ShadowToast.reset();
		AppTestSupport.cancelWhileSending(again, R.id.sendPFBtn);
		waitToast(R.string.email_sent_successfully);
	}

	private static void text(Dialog d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/**
	 * Both fields are set before the click, because the click handler reads them at that moment.
	 */
	private static void submit(Dialog d, int button, int id1, String s1, int id2, String s2) {
		text(d, id1, s1);
		text(d, id2, s2);
		d.findViewById(button).performClick();
	}

	private void waitToast(int id) {
		String want = main.getString(id);
		AppTestSupport.waitUntil(want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String pref(String tag) {
		return StaticDataClass.getFromSharedPreferences(tag);
	}
}
