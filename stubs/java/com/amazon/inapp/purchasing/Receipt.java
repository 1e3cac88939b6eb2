package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * Proof that the user owns a SKU.
 */
public class Receipt
{
	private final String sku;

	Receipt(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
