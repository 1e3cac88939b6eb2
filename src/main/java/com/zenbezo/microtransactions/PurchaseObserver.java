/*
 * Receives Amazon in-app purchasing callbacks and writes their results into the activity's
 * mtManager: product titles, descriptions and prices, per-product purchased flags, and status
 * enums for restore, product info and purchase. When the SDK reports it is available, a user id
 * request is started, and the answer lands in the static MTManager.currentUserName. Each handler
 * matches SKUs against the products array by a linear scan. The switches have no default branch,
 * so any status not listed leaves the matching status field unchanged.
 */
package com.zenbezo.microtransactions;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.zenbezo.native_activity.HeloActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PurchaseObserver extends BasePurchasingObserver 
{
	/**
	 * Every callback reaches the shared product array and status fields through this activity's
	 * mtManager.
	 */
	private HeloActivity activity = null;
		
	public PurchaseObserver(HeloActivity activity) 
	{
		// The base observer is given the application context rather than the activity itself.
		super(activity.getApplicationContext());
		this.activity = activity;
	}

	@Override
	public void onSdkAvailable(boolean isSandboxMode) 
	{
		// Chains the user id request onto SDK availability; the reply arrives in
		// onGetUserIdResponse.
		PurchasingManager.initiateGetUserIdRequest();
	}
	
	@Override
	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse)
	{
		String userId = getUserIdResponse.getUserId();
		MTManager.currentUserName = userId;
	}
	
	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesReponse)
	{
		// Only SUCCESSFUL and FAILED change productRestoreStatus; any other status leaves it as it
		// was.
		switch (purchaseUpdatesReponse.getPurchaseUpdatesRequestStatus())
		{
		case SUCCESSFUL:
			Set<Receipt> reciepts = purchaseUpdatesReponse.getReceipts();
			Iterator<Receipt> it = reciepts.iterator();
			while(it.hasNext())
			{
				Receipt receipt = (Receipt)it.next();
    			// No break here, so every product entry with a matching SKU is marked; a receipt
    			// whose SKU matches no product is ignored.
    			for ( int index=0;index<activity.mtManager.products.length;index++ )
    			{
    				if (receipt.getSku().equals(activity.mtManager.products[index].sku))
    				{
    					activity.mtManager.products[index].purchased = true;
    				}
    			}				
			}
			activity.mtManager.productRestoreStatus = MTManager.ProductRestoreStatus.PRODUCT_RESTORE_STATUS_SUCCESS;
			break;
		case FAILED:
			activity.mtManager.productRestoreStatus = MTManager.ProductRestoreStatus.PRODUCT_RESTORE_STATUS_FAILURE;
			break;
		}
	}
	
	/**
	 * Copies title, description and price onto each product entry with the same SKU; products
	 * missing from the map keep their earlier values.
	 */
	private void updateItems(Map<String, Item> items)
	{
		Iterator<String> iterator = items.keySet().iterator(); 
		while(iterator.hasNext())
		{
			String key = iterator.next();
			Item i = items.get(key);
			for (int index=0;index<activity.mtManager.products.length;index++)
			{
				if (i.getSku().equals(activity.mtManager.products[index].sku))
				{
					activity.mtManager.products[index].title = i.getTitle();
					activity.mtManager.products[index].description = i.getDescription();
					activity.mtManager.products[index].price = i.getPrice();
				}
			}
		}
	}

	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) 
	{
		switch (itemDataResponse.getItemDataRequestStatus()) 
		{
		case SUCCESSFUL:
			updateItems(itemDataResponse.getItemData());
			activity.mtManager.productInfoRetrievalState = MTManager.ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_SUCCESS;
			break;
		case FAILED:
			activity.mtManager.productInfoRetrievalState = MTManager.ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_FAILURE;
			break;
		// Partial results count as success; only the items actually returned are updated.
		case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
			updateItems(itemDataResponse.getItemData());
			activity.mtManager.productInfoRetrievalState = MTManager.ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_SUCCESS;
			break;
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) 
	{
		switch (purchaseResponse.getPurchaseRequestStatus()) 
		{
		case SUCCESSFUL:
			String purchasedSKU = purchaseResponse.getReceipt().getSku();
			for ( int index=0;index<activity.mtManager.products.length;index++ )
			{
				// Stops at the first matching entry, unlike the restore loop, which marks every
				// match.
				if (purchasedSKU.equals(activity.mtManager.products[index].sku))
				{
					activity.mtManager.products[index].purchased = true;
					break;
				}
			}
			activity.mtManager.purchaseStatus = MTManager.PurchaseStatus.PURCHASE_STATUS_SUCCESS;
			break;
		case FAILED:
			activity.mtManager.purchaseStatus = MTManager.PurchaseStatus.PURCHASE_STATUS_FAILURE;
			break;
		case INVALID_SKU:
			activity.mtManager.purchaseStatus = MTManager.PurchaseStatus.PURCHASE_STATUS_FAILURE;
			break;
		// An already owned item is reported as a successful purchase, but its purchased flag is
		// not set here.
		case ALREADY_ENTITLED:
			activity.mtManager.purchaseStatus = MTManager.PurchaseStatus.PURCHASE_STATUS_SUCCESS;
			break;
		}
	}
}
