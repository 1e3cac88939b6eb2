package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import java.util.Map;

public class ItemDataResponse
{
	public enum ItemDataRequestStatus
	{
		SUCCESSFUL,
		SUCCESSFUL_WITH_UNAVAILABLE_SKUS,
		FAILED
	}

	private final ItemDataRequestStatus status;
	private final Map<String, Item> itemData;

	ItemDataResponse(ItemDataRequestStatus status, Map<String, Item> itemData)
	{
		this.status = status;
		this.itemData = itemData;
	}

	public ItemDataRequestStatus getItemDataRequestStatus()
	{
		return status;
	}

	public Map<String, Item> getItemData()
	{
		return itemData;
	}
}
