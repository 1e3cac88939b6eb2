package com.android.vending.billing.util;

// Stand-in for Google Play's in-app billing helper (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * An owned item.
 */
public class Purchase
{
	private final String sku;

	Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
