package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * A product of the store's catalogue.
 */
public class Item
{
	private final String sku;
	private final String title;
	private final String description;
	private final String price;

	public Item(String sku, String title, String description, String price)
	{
		this.sku = sku;
		this.title = title;
		this.description = description;
		this.price = price;
	}

	public String getSku()
	{
		return sku;
	}

	public String getTitle()
	{
		return title;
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
