/*
 * Robolectric tests of the account dialog against the local lab service, with a stored activated
 * login for one patient holding 3 reports. setUp resets static state, starts the service and the
 * app in English, clicks the login-step button and waits until the dialog's name field is filled,
 * because the account data arrives from a background call. The tests check the shown fields, a
 * name and email update confirmed by signing in through the SOAP client, and the local password
 * check, buy-more and logout buttons.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.generated.GetUserByMailAndPassword;
import com.tallevio.laboratoriesapp.generated.Patient;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfPatient;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account dialog, opened from the main screen's login-step button of an activated account. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {
	private MainScreenActivity main;
	private Dialog dialog;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetApp();
		// Arguments are id 1, state 1 and credit 3; the 3 is the count the dialog must show, and
		// state 1 matches the stored status "1".
		AppTestSupport.startService(AppTestSupport.patient(1, "Sami", "sami@test.com", "pw1", 1, 3));
		StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, "sami@test.com");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.PASSWD_TAG, "pw1");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
		main = AppTestSupport.startApp(true);
		main.findViewById(R.id.userLoginBtn).performClick();
		dialog = StaticDataClass.dialogModifyCredentials;
		AppTestSupport.waitUntil("the account's data", () -> text(R.id.fullNameRegisterET).length() > 0);
	}

	@Test
	public void showsTheAccountAndUpdatesNameAndEmail() throws Exception {
		assertEquals("Sami", text(R.id.fullNameRegisterET));
		assertEquals("sami@test.com", text(R.id.oldSignInEmailET));
		assertEquals("3", text(R.id.remeaningReportsCountTV));
		set(R.id.fullNameRegisterET, "Sami Ben");
		set(R.id.newSignInEmailET, "sami.ben@test.com");
		set(R.id.oldPasswdET, "pw1");
		dialog.findViewById(R.id.sendBtn).performClick();
		AppTestSupport.waitUntil("the update", () -> !dialog.isShowing());
		assertEquals(main.getString(R.string.update_successful), ShadowToast.getTextOfLatestToast());
		assertEquals("sami.ben@test.com", StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG));
		// Signing in with the new mail gives resultNum 1 and the new name, while the old mail now
		// gets -4, so the email change reached the service and not only the preferences.
		TallevioSoapResultOfPatient r = signIn("sami.ben@test.com", "pw1");
		assertEquals(1, r.resultNum);
		assertEquals("Sami Ben", ((Patient) r.resultObject.get(0)).name);
		assertEquals(-4, signIn("sami@test.com", "pw1").resultNum);

		// the dialog left with a touch outside while an update runs: the reply is handled to its end
		main.findViewById(R.id.userLoginBtn).performClick();
		dialog = StaticDataClass.dialogModifyCredentials;
		AppTestSupport.waitUntil("the account's data", () -> text(R.id.fullNameRegisterET).length() > 0);
		set(R.id.fullNameRegisterET, "Sami B");
		set(R.id.oldPasswdET, "pw1");
		// The request is held until the dialog is cancelled and only then runs; the update still
		// lands, so the name read back under the new mail is "Sami B".
		AppTestSupport.cancelWhileSending(dialog, R.id.sendBtn);
		AppTestSupport.waitUntil("the update's progress to close", () -> !StaticDataClass.mProgressDialog.isShowing());
		assertEquals("Sami B", ((Patient) signIn("sami.ben@test.com", "pw1").resultObject.get(0)).name);
	}

	@Test
	public void mismatchedPasswordsSendNothingThenBuyMoreAndLogout() throws Exception {
		set(R.id.oldPasswdET, "pw1");
		set(R.id.newPasswdET, "new1");
		set(R.id.checkNewPasswdET, "new2");
		dialog.findViewById(R.id.sendBtn).performClick();
		// Mismatched new passwords are caught before any call: the toast is the password error,
		// the dialog stays open and the old password still signs in with resultNum 1.
		assertEquals(main.getString(R.string.passwd_error), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(1, signIn("sami@test.com", "pw1").resultNum);

		dialog.findViewById(R.id.buyMoreBtn).performClick();
		assertEquals(BuyMoreReportsScreenActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Logout clears all three stored login values, so the login-step button then opens the
		// sign-in dialog instead of the account dialog.
		dialog.findViewById(R.id.logoutBtn).performClick();
		assertFalse(dialog.isShowing());
		assertNull(StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG));
		assertNull(StaticDataClass.getFromSharedPreferences(StaticDataClass.PASSWD_TAG));
		assertNull(StaticDataClass.getFromSharedPreferences(StaticDataClass.STATUS_TAG));
		main.findViewById(R.id.userLoginBtn).performClick();
		assertTrue(StaticDataClass.dialogSignIn.isShowing());
	}

	/**
	 * Calls the service directly through StaticDataClass.wsSoap, past the UI, to see what the
	 * server holds.
	 */
	private static TallevioSoapResultOfPatient signIn(String mail, String password) throws Exception {
		GetUserByMailAndPassword msg = new GetUserByMailAndPassword();
		msg.mail = mail;
		msg.password = password;
		return StaticDataClass.wsSoap.GetUserByMailAndPassword(msg).GetUserByMailAndPasswordResult;
	}

	private String text(int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private void set(int id, String value) {
		((TextView) dialog.findViewById(id)).setText(value);
	}
}
