package com.android.vending.billing.util;

// Stand-in for Google Play's in-app billing helper (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The details and owned purchases that an inventory query found.
 */
public class Inventory
{
	private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku)
	{
		return purchases.get(sku);
	}

	public boolean hasDetails(String sku)
	{
		return skuDetails.containsKey(sku);
	}

	public SkuDetails getSkuDetails(String sku)
	{
		return skuDetails.get(sku);
	}

	public List<Purchase> getAllPurchases()
	{
		return new ArrayList<Purchase>(purchases.values());
	}

	public void addPurchase(Purchase purchase)
	{
		purchases.put(purchase.getSku(), purchase);
	}

	void addSkuDetails(String sku, SkuDetails details)
	{
		skuDetails.put(sku, details);
	}
}
