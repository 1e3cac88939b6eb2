/*
 * Implements the store manager on Google Play in-app billing through IabHelper, with this class
 * acting as the listener for setup, inventory queries, purchases and consumption.
 * initIabConnection must run first, and initialized becomes true only when setup succeeds; until
 * then requestProductInfo, and so restoreTransactions, does nothing. Inventory results fill in
 * product descriptions and prices, mark owned items as purchased, and are kept so that
 * consumePurchase can find the Purchase record for a SKU. Each callback reports its outcome by
 * setting one of the status fields inherited from MTManager.
 */
package com.zenbezo.microtransactions;

import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.zenbezo.native_activity.HeloActivity;
import com.zenbezo.native_activity.HeloBuildInfo;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayMTManager extends MTManager implements IabHelper.QueryInventoryFinishedListener,
IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener, IabHelper.OnIabSetupFinishedListener{
	
	private IabHelper mHelper = null;
	Inventory latestInventoryFromServer = null;
	Purchase cachedLatestPurchaseInfo = null;
	/**
	 * This is the billing response code that the purchase callback treats as "item already owned".
	 * It is compared with IabResult.getResponse when no Purchase comes back.
	 */
	private int ALREADY_PURCHASED_RESPONSE_ID = 7;
	/**
	 * Holds the SKU of the last purchase started, because the already-owned callback carries no
	 * Purchase to read the SKU from.
	 */
	private String cachedPurchaseSku = "";
	private boolean initialized = false;
	public GooglePlayMTManager(HeloActivity activity) {
		super(activity);
	}
	@Override
	public void initIabConnection() {
		mHelper = new IabHelper(activity, HeloBuildInfo.getGooglePublicKey());
        mHelper.enableDebugLogging(true, LOG_TAG);
        mHelper.startSetup(this);
	}
	@Override
	public void onDestroy() {
		if (mHelper != null) mHelper.dispose();
	}
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void purchaseProduct(String SKU, int quantity) {
		cachedPurchaseSku = SKU;
		mHelper.launchPurchaseFlow(activity, 
								   SKU, 
								   MT_PURCHASE_REQUEST_CODE_VALUE, this);
	}
	@Override
	public void restoreTransactions() {		
		// A restore re-queries the inventory for every configured SKU. onQueryInventoryFinished
		// then marks owned items and sets the restore status, so every products slot must already
		// hold a Product.
		if(products.length>0){
			String[] productsSkus = new String[products.length];
			for(int i=0;i<products.length;i++){
				productsSkus[i] = products[i].sku;
			}
			requestProductInfo(productsSkus);		
		}
	}
	@Override
	public void requestProductInfo(String[] SKUs) {
		if(initialized){
			List<String> SKUList = new ArrayList<String>();
			for(int i=0;i<SKUs.length;i++){
				SKUList.add(SKUs[i]);
			}
			// true asks for SKU details as well as purchases, and the callback reads these to fill
			// in descriptions and prices.
			mHelper.queryInventoryAsync(true, SKUList, this);
		}
	}
	@Override
	public void clearRequestedProducts() {
		//do nothing		
	}
	@Override
	public void consumePurchase(String SKU) {
		// Once an inventory exists, the Purchase is looked up in it, including any purchases that
		// onIabPurchaseFinished appended. Otherwise the single purchase cached before any
		// inventory arrived is used and then cleared. With neither, provisioning fails at once.
		if(latestInventoryFromServer!=null){
			//Consuming from older call
			Purchase purchaseInfo = latestInventoryFromServer.getPurchase(SKU);
			mHelper.consumeAsync(purchaseInfo, this);
		}else{
			//Consuming from cached call
			if(cachedLatestPurchaseInfo != null){
				mHelper.consumeAsync(cachedLatestPurchaseInfo, this);
				cachedLatestPurchaseInfo = null;
			}else{
				provisionProductStatus = ProvisionProductStatus.PROVISION_PRODUCT_STATUS_FAILURE;				
			}
		}
	}	
	//----------- Callbacks from Billing API ---------------
	@Override
	public void onIabSetupFinished(IabResult result) {
		if(result.isSuccess()) initialized = true;
	}
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		if (result.isSuccess()) {
			//Cache inventory from result
			latestInventoryFromServer = inv;
			productInfoRetrievalState = ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_SUCCESS;
			productRestoreStatus = ProductRestoreStatus.PRODUCT_RESTORE_STATUS_SUCCESS;
			for(int i=0;i<products.length; i++){
				if(inv.hasDetails(products[i].sku)){
					// The title is blanked, and the description and price come from the store's
					// SKU details. Products that have no details keep their previous text.
					products[i].title = "";
					products[i].description = inv.getSkuDetails(products[i].sku).getDescription();
					products[i].price = inv.getSkuDetails(products[i].sku).getPrice();
				}
			}
			//Set up items as purchased
			for(int i=0;i<inv.getAllPurchases().size(); i++){
				String itemInAllpurchases = inv.getAllPurchases().get(i).getSku();
				for(int j=0;j<activity.mtManager.products.length;j++){
					if(activity.mtManager.products[j]!=null){
						if(activity.mtManager.products[j].sku.equals(itemInAllpurchases)){
							activity.mtManager.products[j].purchased = true;
						}
					}
				}
			}
		} else if(result.isFailure()){
			productInfoRetrievalState = ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_FAILURE;
			productRestoreStatus = ProductRestoreStatus.PRODUCT_RESTORE_STATUS_FAILURE;
		}
	}
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		//CASE 1: purchase info was returned
		if(info != null){	
			// On success, only the first product matching the returned SKU is flagged. The
			// Purchase is then kept so that a later consumePurchase can find it.
			if (result.isSuccess()) {
				//purchase did succeed!
				String purchasedSKU = info.getSku();					
				for(int i=0;i<products.length;i++){
					if(purchasedSKU.equals(products[i].sku)) {
						products[i].purchased = true;
						break;
					}								
				}

				//Append purchase info to inventory, or cache it if there is none yet
				if(latestInventoryFromServer!=null)	latestInventoryFromServer.addPurchase(info);
				else cachedLatestPurchaseInfo = info;
				
				purchaseStatus = PurchaseStatus.PURCHASE_STATUS_SUCCESS;
			} else {
				//purchase failed
				purchaseStatus = PurchaseStatus.PURCHASE_STATUS_FAILURE;
			}
		}
		//CASE 2: no purchase info was returned
		else{
			//set as purchased if the store reports the item as already purchased
			if(result.getResponse() == ALREADY_PURCHASED_RESPONSE_ID){
				for(int i=0;i<products.length;i++){
					if(cachedPurchaseSku.equals(products[i].sku)) {
						products[i].purchased = true;
						break;
					}								
				}
				purchaseStatus = PurchaseStatus.PURCHASE_STATUS_SUCCESS;
			}else
			purchaseStatus = PurchaseStatus.PURCHASE_STATUS_FAILURE;
		}		    
	}
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		// Only a successful consume clears purchased for that SKU through notifyConsume. A result
		// that is neither success nor failure leaves provisionProductStatus unchanged.
		if (result.isSuccess()) {
			notifyConsume(purchase.getSku());
			provisionProductStatus = ProvisionProductStatus.PROVISION_PRODUCT_STATUS_SUCCESS;
		}else if (result.isFailure()) {	
			provisionProductStatus = ProvisionProductStatus.PROVISION_PRODUCT_STATUS_FAILURE;
		}
	}
	@Override
	public boolean canReviewGame(){
		return true;
	}
	@Override
	public void reviewGame(){
		// Builds a market: link to this app's store page from the package name and hands it to the
		// activity.
		String url = "market://details?id=" + activity.getApplication().getPackageName();
		activity.connectToURL(url);
	}
}
