/*
 * Implements the store manager on the Amazon purchasing library. initIabConnection registers a
 * PurchaseObserver that receives the library's responses, and the request methods only start
 * asynchronous requests. Restoring needs currentUserName to be set, because the saved offset is
 * read from shared preferences named after that user. Consumption is recorded only on the device,
 * and game reviews are not offered.
 */
package com.zenbezo.microtransactions;

import android.content.Intent;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.zenbezo.native_activity.HeloActivity;

import java.util.HashSet;
import java.util.Set;

public class AmazonMTManager extends MTManager {
	
	PurchaseObserver purchaseObserver = null;
	
	public AmazonMTManager(HeloActivity activity) {
		super(activity);		
	}
	@Override
	public void initIabConnection() {
		purchaseObserver = new PurchaseObserver(activity);
		PurchasingManager.registerObserver(purchaseObserver);
	}
	@Override
	public void onDestroy() {
		//do nothing
	}
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	@Override
	public void purchaseProduct(String SKU, int quantity) {
		// quantity is ignored, and each call starts one purchase request for the SKU.
		PurchasingManager.initiatePurchaseRequest(SKU);
	}
	@Override
	public void restoreTransactions() {
		// With an empty user name the restore fails at once. Otherwise the updates request resumes
		// from the "offset" string stored for that user, or from the beginning when none is
		// stored.
		if(currentUserName.length()>0){
			PurchasingManager.initiatePurchaseUpdatesRequest(Offset.fromString(
					activity.getApplicationContext().getSharedPreferences(currentUserName, 0).getString("offset", Offset.BEGINNING.toString())));			
		}else{
			productRestoreStatus = ProductRestoreStatus.PRODUCT_RESTORE_STATUS_FAILURE;			
		}
	}
	@Override
	public void requestProductInfo(String[] SKUs) {
		// An empty array sends no request and leaves every status field unchanged. Duplicate SKUs
		// collapse into one entry in the set.
		if(SKUs.length>0){
			Set<String> productSkus = new HashSet<String>();
			for(int i=0;i<SKUs.length;i++){
				productSkus.add(SKUs[i]);
			}
			PurchasingManager.initiateItemDataRequest(productSkus);		
		}
	}
	@Override
	public void clearRequestedProducts() {
		//do nothing	
	}
	@Override
	public void consumePurchase(String SKU) {
		//only mark the item as consumed locally
		notifyConsume(SKU);
		// No store call is made here, so provisioning is reported as a success straight away.
		provisionProductStatus = ProvisionProductStatus.PROVISION_PRODUCT_STATUS_SUCCESS;
	}
	@Override
	public boolean canReviewGame(){
		return false;
	}
	@Override
	public void reviewGame(){
	}
}
