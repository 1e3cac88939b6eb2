package com.android.vending.billing.util;

// Stand-in for Google Play's in-app billing helper (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * A product's details in the store's catalogue.
 */
public class SkuDetails
{
	private final String description;
	private final String price;

	public SkuDetails(String description, String price)
	{
		this.description = description;
		this.price = price;
	}

	public String getDescription()
	{
		return description;
	}

	public String getPrice()
	{
		return price;
	}
}
