/*
 * Robolectric tests of the buy-more-reports screen with BillingStandIn bound and a patient holding
 * 3 report credits. open goes from the main screen through the account dialog's buy button to the
 * screen; buy presses a purchase button, waits for the store's intent sender request and feeds the
 * billing result back through onActivityResult. credit reads the patient's count from the service
 * and owned counts unconsumed in-app purchases, so each test checks both the server and the store
 * side.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;
import com.tallevio.laboratoriesapp.generated.GetUserByMail;
import com.tallevio.laboratoriesapp.generated.Patient;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

@RunWith(RobolectricTestRunner.class)
public class BuyMoreReportsTest {
	static final String MAIL = "ali@example.com";

	@Before
	public void setUp() throws Exception {
		AppTestSupport.resetApp();
		AppTestSupport.startService(AppTestSupport.patient(1, "Ali", MAIL, "pw", 1, 3));
		StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, MAIL);
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
	}

	@After
	public void tearDown() {
		AppTestSupport.service.stop();
	}

	/** Main screen, login-step button, account dialog, buy more button. */
	private ActivityController<BuyMoreReportsScreenActivity> open(BillingStandIn billing) {
		AppTestSupport.bindBilling(billing);
		MainScreenActivity main = AppTestSupport.startApp(true);
		main.findViewById(R.id.userLoginBtn).performClick();
		final TextView count = (TextView) StaticDataClass.dialogModifyCredentials.findViewById(R.id.remeaningReportsCountTV);
		// Waiting for "3" makes sure the account call finished before buy more is pressed.
		AppTestSupport.waitUntil("account", () -> count.getText().toString().equals("3"));
		StaticDataClass.dialogModifyCredentials.findViewById(R.id.buyMoreBtn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyMoreReportsScreenActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<BuyMoreReportsScreenActivity> c = Robolectric.buildActivity(BuyMoreReportsScreenActivity.class, intent).setup();
		AppTestSupport.focus(c.get());
		return c;
	}

	/** Buys through the screen's button; returns the result the store's purchase screen gives back. */
	private ActivityResult buy(BuyMoreReportsScreenActivity screen, int button, String sku, BillingStandIn billing) {
		screen.findViewById(button).performClick();
		AppTestSupport.waitUntil("purchase offered", () -> shadowOf(screen).getLastIntentSenderRequest() != null);
		IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
		// 1001 is the request code the screen must use, and the same code is passed back to
		// onActivityResult.
		assertEquals(1001, request.requestCode);
		Intent offered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BillingStandIn.PURCHASE, offered.getAction());
		assertEquals(sku, offered.getStringExtra("productId"));
		// The result depends on the billing object: the first test, with its default, gets
		// RESULT_CANCELED, while the second overrides isPaid to return true.
		ActivityResult result = billing.purchaseResult();
		shadowOf(screen).callOnActivityResult(request.requestCode, result.getResultCode(), result.getResultData());
		return result;
	}

	private static int credit() throws Exception {
		GetUserByMail m = new GetUserByMail();
		m.mail = MAIL;
		return ((Patient) StaticDataClass.wsSoap.GetUserByMail(m).GetUserByMailResult.resultObject.get(0)).nbrReport;
	}

	private static int owned(BillingStandIn billing) {
		// getPurchases with API version 3 and type "inapp" lists purchases not yet consumed; its
		// size is the number still owned.
		return billing.getPurchases(3, "p", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size();
	}

	@Test
	public void unpaidPurchaseEndsCancelledAndAddsNoCredit() throws Exception {
		BillingStandIn billing = new BillingStandIn(RuntimeEnvironment.getApplication());
		BuyMoreReportsScreenActivity screen = open(billing).get();
		ActivityResult result = buy(screen, R.id.buyFiveRL, "lab_rep_5", billing);
		assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
		// Waits until no progress dialog shows, so any call that had started is done before the
		// credit is read; it must still be 3.
		AppTestSupport.waitUntil("no service call", () -> !StaticDataClass.mProgressDialog.isShowing());
		assertEquals(3, credit());
		assertEquals(0, owned(billing));
	}

	@Test
	public void paidPurchaseAddsTenAndIsConsumed() throws Exception {
		BillingStandIn billing = new BillingStandIn(RuntimeEnvironment.getApplication()) {
			protected boolean isPaid(String sku) {
				return true;
			}
		};
		ActivityController<BuyMoreReportsScreenActivity> c = open(billing);
		buy(c.get(), R.id.buyTenRL, "lab_rep_10", billing);
		// Right after the result the purchase is still owned; the screen then consumes it in the
		// background, and the credit rises from 3 to 13 for the ten-report product.
		assertEquals(1, owned(billing));
		AppTestSupport.waitUntil("purchase consumed", () -> owned(billing) == 0);
		assertEquals(13, credit());
		c.get().findViewById(R.id.backBtn).performClick();
		assertTrue(c.get().isFinishing());
		// Runs the rest of the lifecycle so the screen's pause, stop and destroy code also runs
		// after a purchase.
		c.pause().stop().destroy();
	}
}
