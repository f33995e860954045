package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stands in for the store's billing service: knows the app's two products and ends every purchase
 * unpaid (cancelled). A test may subclass it and override isPaid; paid purchases are owned until consumed.
 * Purchases are not signed (empty signature).
 */
public class BillingStandIn extends IInAppBillingService.Stub {
	/** Action of the buy intent's Intent (the store's purchase screen); extra "productId". */
	public static final String PURCHASE = "com.android.vending.billing.PURCHASE";
	private static final String[][] PRODUCTS = { { "lab_rep_5", "5 reports", "$2.99" }, { "lab_rep_10", "10 reports", "$4.99" } };
	private final Context context;
	private String pendingSku, pendingPackage, pendingPayload;
	private final LinkedHashMap<String, String[]> owned = new LinkedHashMap<String, String[]>();

	public BillingStandIn(Context context) {
		this.context = context;
	}

	/** Only a test's subclass answers true. */
	protected boolean isPaid(String sku) {
		return false;
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
		for (String[] p : PRODUCTS) {
			if (skus.contains(p[0])) {
				HashMap<String, Object> m = new HashMap<String, Object>();
				m.put("productId", p[0]);
				m.put("type", type);
				m.put("title", p[1]);
				m.put("price", p[2]);
				details.add(new JSONObject(m).toString());
			}
		}
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("DETAILS_LIST", details);
		return b;
	}

	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		pendingSku = sku;
		pendingPackage = packageName;
		pendingPayload = developerPayload;
		Intent buy = new Intent(PURCHASE).putExtra("productId", sku);
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return b;
	}

	/** What the purchase screen of the last buy intent returns: cancelled (RESPONSE_CODE 1) unless isPaid. */
	public synchronized ActivityResult purchaseResult() {
		String sku = pendingSku;
		pendingSku = null;
		if (sku == null || !isPaid(sku))
			return new ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		String token = UUID.randomUUID().toString();
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("productId", sku);
		m.put("packageName", pendingPackage);
		m.put("purchaseState", 0);
		m.put("purchaseToken", token);
		m.put("developerPayload", pendingPayload);
		String data = new JSONObject(m).toString();
		owned.put(token, new String[] { sku, data });
		return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", ""));
	}

	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		for (String[] o : owned.values()) {
			items.add(o[0]);
			data.add(o[1]);
			signatures.add("");
		}
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return b;
	}

	/** 0 when the purchase was owned, else 8 (not owned). */
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
