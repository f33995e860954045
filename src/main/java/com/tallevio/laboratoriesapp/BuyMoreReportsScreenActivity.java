/*
 * Buys a pack of 5 or 10 extra reports through the Play Store in-app billing service (API version
 * 3), records the pack on the server, and then consumes the purchase so it can be bought again.
 * onCreate binds the billing service, and a buy button stores the pack size and the SKU query.
 * LongPurchaseOperation looks up the SKU and launches the purchase flow, whose result comes back
 * through onActivityResult to addNbrReportWS. That method's SOAP success callback runs
 * consumePurchase, which starts LongConsumePurchaseOperation for each owned report SKU.
 * nbreReports, querySkus and token are fields shared along this chain, so each step reads what an
 * earlier step wrote.
 */
package com.tallevio.laboratoriesapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.tallevio.laboratoriesapp.generated.AddNbrReportByEmail;
import com.tallevio.laboratoriesapp.generated.AddNbrReportByEmailResponse;
import com.tallevio.laboratoriesapp.generated.TallevioSoapResultOfTallevioNonQuery;
import com.tallevio.laboratoriesapp.util.LaboratoriesApplication;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyMoreReportsScreenActivity extends Activity{
	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	private Bundle skuDetails;
	private String mPremiumUpgradePrice,sku,token;
	private ArrayList<String> skuList;
	/**
	 * Pack size chosen by the last buy button, 5 or 10; addNbrReportWS sends it to the server as
	 * the number of reports to add.
	 */
	private int nbreReports;
	private Bundle querySkus,buyIntentBundle;
	private boolean scalingComplete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_more_reports_screen);
	    // Registers this screen as the application's current activity; DialogCheckReportBeforeSend
	    // sends its request with the activity stored through setActivity.
	    LaboratoriesApplication.setActivity(this);

		mServiceConn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			public void onServiceConnected(ComponentName name,IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
			}
		};

		// The explicit package is required because Android 5.0+ rejects implicit intents for
		// bindService; binding is asynchronous, so mService stays null until onServiceConnected
		// runs.
		Intent serviceIntent =new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		initContent();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs once, on the first focus change, when the views have been laid out and can be
		// measured for scaling.
		if (scalingComplete==false) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),findViewById(R.id.container));
			scalingComplete=true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void buyFiveAction(View view){
		if (StaticDataClass.isNetworkAvailable()) {
			// Both buy buttons follow this shape and differ only in SKU and pack size; skuList and
			// querySkus are rebuilt each time, so the lookup carries just the chosen SKU.
			skuList = new ArrayList<String>();
			skuList.add("lab_rep_5");
			nbreReports=5;
			querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			new LongPurchaseOperation().execute();
		}else{
			Toast.makeText(BuyMoreReportsScreenActivity.this, getString(R.string.internet_connexion_problem), Toast.LENGTH_SHORT).show();
		}
	}

	public void buyTenAction(View view){
		if (StaticDataClass.isNetworkAvailable()) {
			skuList = new ArrayList<String>();
			skuList.add("lab_rep_10");
			nbreReports=10;
			querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			new LongPurchaseOperation().execute();
		}else{
			Toast.makeText(BuyMoreReportsScreenActivity.this, getString(R.string.internet_connexion_problem), Toast.LENGTH_SHORT).show();
		}
	}

	public void backAction(View view){
		finish();
	}
	
	public void goToInfo(View view){
		   Intent intentInfo = new Intent(getBaseContext(), AboutScreenActivity.class);
		   startActivity(intentInfo);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only while a connection is live; a null mService means the service never
		// connected or has since disconnected.
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code passed to startIntentSenderForResult in LongPurchaseOperation;
		// on RESULT_OK the purchased productId is kept in the sku field and the server is asked to
		// add nbreReports.
		if (requestCode == 1001) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			@SuppressWarnings("unused")
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					sku = jo.getString("productId");
					addNbrReportWS();	
				}
				catch (JSONException e) 
				{
					Toast.makeText(BuyMoreReportsScreenActivity.this, getString(R.string.purchase_failed), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}
	}

	private class LongConsumePurchaseOperation extends AsyncTask<Void, Void, String> {
		/**
		 * Starts at a non-zero value, so the success toast appears only when consumePurchase
		 * actually returned 0, the billing OK code; a RemoteException leaves it unchanged.
		 */
		int response=21121;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... voids) {
			try {
				// Uses the token field that consumePurchase wrote just before starting this task.
				response = mService.consumePurchase(3, BuyMoreReportsScreenActivity.this.getPackageName(), token);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			if(response==0){
				Toast.makeText(BuyMoreReportsScreenActivity.this, getString(R.string.purchase_sucess)+" "+sku, Toast.LENGTH_LONG).show();
			}
		}
	}

	private class LongPurchaseOperation extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... voids) {
			skuDetails = new Bundle();
			try {
				// Blocking call to the billing service, so it runs off the UI thread; querySkus
				// holds the one SKU chosen by the buy button.
				skuDetails=mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String file_url) {
			// 0 is the billing OK code; DETAILS_LIST then holds one JSON string per known SKU,
			// here at most the one queried.
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				for (String thisResponse : responseList) {
					JSONObject object;
					try {
						object = new JSONObject(thisResponse);
						// This local sku shadows the field; the field is set only from the
						// purchase result in onActivityResult.
						String sku = object.getString("productId");
						String price = object.getString("price");
						if (sku.equals("lab_rep_10")||sku.equals("lab_rep_5")) mPremiumUpgradePrice = price;
						// Once a report SKU has matched, the price field stays set, and a buy
						// intent is requested for that SKU.
						if(mPremiumUpgradePrice!=null){
							buyIntentBundle = new Bundle();
							buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku, "inapp", "");
							PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

							// The PendingIntent opens the Play purchase screen, whose result
							// arrives in onActivityResult with code 1001; without one, the server
							// update runs directly.
							if (pendingIntent!= null) {
								startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent() ,Integer.valueOf(0) ,Integer.valueOf(0) ,Integer.valueOf(0));
							} else {
								addNbrReportWS();			
							}
						}	
					} catch (Exception e) {
						// Catches JSON parsing errors and the RemoteException from getBuyIntent
						// alike; a failed entry is only logged and the loop moves on.
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Called after the server confirms the added reports. It lists owned in-app items and starts
	 * one consume task per owned lab_rep_5 or lab_rep_10 purchase. INAPP_PURCHASE_ITEM_LIST and
	 * INAPP_PURCHASE_DATA_LIST are parallel lists, so index i matches across both; the null
	 * continuation token asks for the first page.
	 */
	private void consumePurchase(){
		try {
			Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus =ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String>  purchaseDataList =ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					String sku = ownedSkus.get(i);
					if (sku.equals("lab_rep_10")||sku.equals("lab_rep_5")) {
						JSONObject jo;
						try {
							jo = new JSONObject(purchaseData);
							// Stored in the shared field, which the task started next reads in its
							// background step.
							token = jo.getString("purchaseToken");
							new LongConsumePurchaseOperation().execute();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}	
			}	
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the shared progress dialog if one exists and is hidden, then sends the saved email and
	 * nbreReports to the server, passing this activity along with the request; the two callbacks
	 * below dismiss the dialog.
	 */
	public void addNbrReportWS() {
		if (StaticDataClass.mProgressDialog!=null)
			if(!StaticDataClass.mProgressDialog.isShowing())
				StaticDataClass.mProgressDialog.show();
		String email=StaticDataClass.getFromSharedPreferences(StaticDataClass.EMAIL_TAG);
		AddNbrReportByEmail wsParams=new AddNbrReportByEmail();
		wsParams.email=email;
		wsParams.nbrReport=nbreReports;
		StaticDataClass.wsSoap.AddNbrReportByEmail(wsParams,this);
	}

	/**
	 * Only a resultNum of 1 leads to consuming the owned report purchases; any other value is
	 * logged with its message and nothing is consumed. Both paths close the progress dialog.
	 */
	public void AddNbrReportByEmailSuccessCallback(AddNbrReportByEmailResponse currentAddNbrReportByEmailResponse){
		TallevioSoapResultOfTallevioNonQuery currentTallevioSoapResultOfTallevioNonQuery=currentAddNbrReportByEmailResponse.AddNbrReportByEmailResult;
		if(currentTallevioSoapResultOfTallevioNonQuery.resultNum==1){	
			consumePurchase();
		}else { 
			Log.e("WSGetDataError", "resultNum: "+currentTallevioSoapResultOfTallevioNonQuery.resultNum+" resultMessage: "+currentTallevioSoapResultOfTallevioNonQuery.resultMessage);
		}

		if(StaticDataClass.mProgressDialog.isShowing()){
			StaticDataClass.mProgressDialog.dismiss();
		}
	}
	/* AddNbrReportByEmail (WS_Soap) CallBack */
	public void AddNbrReportByEmailFailedCallback(Exception e){
		// On a failed call the dialog closes and the connection error is shown; nothing is
		// consumed here.
		if(StaticDataClass.mProgressDialog.isShowing()){
			StaticDataClass.mProgressDialog.dismiss();
		}
		Toast.makeText(BuyMoreReportsScreenActivity.this, getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
		Log.e("WSConnError", ""+e.getMessage());
	}

	private void initContent() {
		TextView screenNameTextView = (TextView) findViewById(R.id.screenNameTextView);
		TextView fiveTicketsLabelTV = (TextView) findViewById(R.id.fiveTicketsLabelTV);
		TextView tenTicketsLabelTV = (TextView) findViewById(R.id.tenTicketsLabelTV);
		// Arabic ("ar") uses the ge_flow_bold typeface for the three labels, and any other
		// language uses eras_itc.
		if (StaticDataClass.defaultLanguage.equals("ar")) {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			fiveTicketsLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);
			tenTicketsLabelTV.setTypeface(StaticDataClass.myTypeface_ge_flow_bold);	
		}else {
			screenNameTextView.setTypeface(StaticDataClass.myTypeface_eras_itc);
			fiveTicketsLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);	
			tenTicketsLabelTV.setTypeface(StaticDataClass.myTypeface_eras_itc);
		}
	}
}
