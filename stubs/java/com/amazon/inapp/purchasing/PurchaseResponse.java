package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

public class PurchaseResponse
{
	public enum PurchaseRequestStatus
	{
		SUCCESSFUL,
		FAILED,
		INVALID_SKU,
		ALREADY_ENTITLED
	}

	private final PurchaseRequestStatus status;
	private final Receipt receipt;

	PurchaseResponse(PurchaseRequestStatus status, Receipt receipt)
	{
		this.status = status;
		this.receipt = receipt;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus()
	{
		return status;
	}

	/** The receipt of a SUCCESSFUL purchase; null otherwise. */
	public Receipt getReceipt()
	{
		return receipt;
	}
}
