package com.android.vending.billing.util;

// Stand-in for Google Play's in-app billing helper (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The billing helper. It answers through the listeners on the main thread, as the helper does,
 * and it answers unpaid: a purchase succeeds only for a SKU that a test's own call put in paid.
 */
public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	/** The store's catalogue by SKU; empty until a test's own call fills it. */
	public static final Map<String, SkuDetails> catalogue = new HashMap<String, SkuDetails>();
	/** The SKUs the user owns; empty until a test's own call or a paid purchase fills it. */
	public static final Set<String> owned = new HashSet<String>();
	/** The SKUs whose purchase a test has paid; only a test's own call adds one. */
	public static final Set<String> paid = new HashSet<String>();

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private boolean debugLog = false;
	private String debugTag = "IabHelper";
	/** The purchase flow whose result is awaited, and its request code. */
	private OnIabPurchaseFinishedListener purchaseListener = null;
	private String purchaseSku = null;
	private int purchaseRequestCode = 0;

	/**
	 * The key signs the store's answers; the stand-in's answers carry no signature, so it is not
	 * used, and it may be null.
	 */
	public IabHelper(Context context, String base64PublicKey)
	{
	}

	public void enableDebugLogging(boolean enable, String tag)
	{
		debugLog = enable;
		debugTag = tag;
	}

	private void answer(final String what, Runnable runnable)
	{
		if (debugLog)
			Log.d(debugTag, what);
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		answer("setup", new Runnable() {
			public void run() { listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")); }
		});
	}

	/**
	 * Answers with the owned purchases and, when querySkuDetails is set, the catalogue's details
	 * of the asked SKUs.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener)
	{
		final Inventory inventory = new Inventory();
		for (String sku : owned)
		{
			inventory.addPurchase(new Purchase(sku));
		}
		for (String sku : moreSkus)
		{
			if (querySkuDetails && catalogue.containsKey(sku))
				inventory.addSkuDetails(sku, catalogue.get(sku));
		}
		answer("query inventory " + moreSkus, new Runnable() {
			public void run() { listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory); }
		});
	}

	/**
	 * Starts the store's purchase flow. Its result comes back with requestCode, through
	 * handleActivityResult, on the main thread.
	 */
	public void launchPurchaseFlow(Activity act, String sku, final int requestCode, OnIabPurchaseFinishedListener listener)
	{
		purchaseListener = listener;
		purchaseSku = sku;
		purchaseRequestCode = requestCode;
		answer("purchase " + sku, new Runnable() {
			public void run() { handleActivityResult(requestCode, Activity.RESULT_OK, null); }
		});
	}

	/**
	 * Finishes the awaited purchase flow of requestCode: the SKU already owned gives response 7,
	 * a paid one succeeds and becomes owned, and any other fails. False for any other request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (purchaseListener == null || requestCode != purchaseRequestCode)
			return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (owned.contains(purchaseSku))
		{
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned."), null);
		}
		else if (paid.contains(purchaseSku))
		{
			owned.add(purchaseSku);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success."), new Purchase(purchaseSku));
		}
		else
		{
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Purchase not paid."), null);
		}
		return true;
	}

	/**
	 * Succeeds for an owned purchase, which is then no longer owned; fails when none is given.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		final boolean consumed = purchase != null && owned.remove(purchase.getSku());
		answer("consume", new Runnable() {
			public void run()
			{
				listener.onConsumeFinished(purchase, consumed ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume.")
						: new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Nothing owned to consume."));
			}
		});
	}

	/** Drops the awaited purchase flow. */
	public void dispose()
	{
		purchaseListener = null;
	}
}
