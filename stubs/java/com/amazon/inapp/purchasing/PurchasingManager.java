package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The purchasing service. It answers the registered observer on the main thread, as the service
 * does. It answers unpaid: a purchase succeeds only for a SKU that a test's own call put in paid.
 */
public final class PurchasingManager
{
	/** The signed-in user that the service answers for. */
	public static String userId = "user";
	/** The store's catalogue by SKU; empty until a test's own call fills it. */
	public static final Map<String, Item> catalogue = new HashMap<String, Item>();
	/** The SKUs the user owns; empty until a test's own call or a paid purchase fills it. */
	public static final Set<String> owned = new HashSet<String>();
	/** The SKUs whose purchase a test has paid; only a test's own call adds one. */
	public static final Set<String> paid = new HashSet<String>();

	private static BasePurchasingObserver observer = null;

	private static void answer(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void registerObserver(final BasePurchasingObserver purchasingObserver)
	{
		observer = purchasingObserver;
		answer(new Runnable() {
			public void run() { purchasingObserver.onSdkAvailable(true); }
		});
	}

	public static void initiateGetUserIdRequest()
	{
		final GetUserIdResponse response = new GetUserIdResponse(userId);
		answer(new Runnable() {
			public void run() { observer.onGetUserIdResponse(response); }
		});
	}

	/**
	 * Answers with the catalogue's items among skus; SUCCESSFUL_WITH_UNAVAILABLE_SKUS when some
	 * are not in it.
	 */
	public static void initiateItemDataRequest(Set<String> skus)
	{
		Map<String, Item> items = new HashMap<String, Item>();
		for (String sku : skus)
		{
			if (catalogue.containsKey(sku))
				items.put(sku, catalogue.get(sku));
		}
		final ItemDataResponse response = new ItemDataResponse(items.size() == skus.size()
				? ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL
				: ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL_WITH_UNAVAILABLE_SKUS, items);
		answer(new Runnable() {
			public void run() { observer.onItemDataResponse(response); }
		});
	}

	public static void initiatePurchaseRequest(String sku)
	{
		PurchaseResponse.PurchaseRequestStatus status = PurchaseResponse.PurchaseRequestStatus.FAILED;
		Receipt receipt = null;
		if (!catalogue.containsKey(sku))
		{
			status = PurchaseResponse.PurchaseRequestStatus.INVALID_SKU;
		}
		else if (owned.contains(sku))
		{
			status = PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED;
		}
		else if (paid.contains(sku))
		{
			owned.add(sku);
			receipt = new Receipt(sku);
			status = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
		}
		final PurchaseResponse response = new PurchaseResponse(status, receipt);
		answer(new Runnable() {
			public void run() { observer.onPurchaseResponse(response); }
		});
	}

	/**
	 * Answers with a receipt for each owned SKU; the stand-in keeps no history, so every offset
	 * gets them all.
	 */
	public static void initiatePurchaseUpdatesRequest(Offset offset)
	{
		Set<Receipt> receipts = new HashSet<Receipt>();
		for (String sku : owned)
		{
			receipts.add(new Receipt(sku));
		}
		final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, receipts);
		answer(new Runnable() {
			public void run() { observer.onPurchaseUpdatesResponse(response); }
		});
	}
}
