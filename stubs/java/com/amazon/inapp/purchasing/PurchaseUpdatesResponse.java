package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import java.util.Set;

public class PurchaseUpdatesResponse
{
	public enum PurchaseUpdatesRequestStatus
	{
		SUCCESSFUL,
		FAILED
	}

	private final PurchaseUpdatesRequestStatus status;
	private final Set<Receipt> receipts;

	PurchaseUpdatesResponse(PurchaseUpdatesRequestStatus status, Set<Receipt> receipts)
	{
		this.status = status;
		this.receipts = receipts;
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus()
	{
		return status;
	}

	public Set<Receipt> getReceipts()
	{
		return receipts;
	}
}
