/*
 * Serves as the base for the store-specific managers. It holds the product list and four status
 * fields, for purchases, product info retrieval, provisioning and restores, which store callbacks
 * set and the caller reads back. products is null until the caller creates the array and fills it
 * through addProductSKUAtIndex. The lookup and purchased-item helpers assume every slot holds a
 * Product, and subclasses supply the store calls.
 */
package com.zenbezo.microtransactions;

import android.content.Intent;

import com.zenbezo.native_activity.HeloActivity;

public abstract class MTManager {
	/**
	 * The Google Play manager passes this request code to launchPurchaseFlow.
	 */
	protected static int MT_PURCHASE_REQUEST_CODE_VALUE = 10001;
	protected HeloActivity activity = null;		
	public static final String LOG_TAG = "HELO_PRINT_MT";
	/**
	 * The field is static, so every manager shares it. The Amazon restore uses it as the
	 * shared-preferences name.
	 */
	public static String currentUserName = "";
	
	/**
	 * Each status exposes an int code in result, numbered from 0 in declaration order.
	 */
	public enum PurchaseStatus {
		PURCHASE_STATUS_NONE(0), 
		PURCHASE_STATUS_SUCCESS(1), 
		PURCHASE_STATUS_FAILURE(2), 
		PURCHASE_STATUS_CANCEL(3), 
		PURCHASE_STATUS_BUSY(4);
		 
	    public final int result;
	 
	    private PurchaseStatus(int result) {
	        this.result = result;
	    }
	}
	public enum ProductInfoRetrievalStatus {
		PRODUCT_INFO_RETRIEVAL_STATUS_NONE(0), 
		PRODUCT_INFO_RETRIEVAL_STATUS_WAITING(1), 
		PRODUCT_INFO_RETRIEVAL_STATUS_SUCCESS(2), 
		PRODUCT_INFO_RETRIEVAL_STATUS_FAILURE(3); 
		 
	    public final int result;
	 
	    private ProductInfoRetrievalStatus(int result) {
	        this.result = result;
	    }
	}
	public enum ProvisionProductStatus {
		PROVISION_PRODUCT_STATUS_NONE(0),
		PROVISION_PRODUCT_STATUS_WAITING(1),
		PROVISION_PRODUCT_STATUS_SUCCESS(2),
		PROVISION_PRODUCT_STATUS_FAILURE(3);
		
	    public final int result;
	    
	    private ProvisionProductStatus(int result) {
	        this.result = result;
	    }
	}
	public enum ProductRestoreStatus {
		PRODUCT_RESTORE_STATUS_NONE(0),
		PRODUCT_RESTORE_STATUS_WAITING(1),
		PRODUCT_RESTORE_STATUS_SUCCESS(2),
		PRODUCT_RESTORE_STATUS_FAILURE(3);
		
	    public final int result;
	    
	    private ProductRestoreStatus(int result) {
	        this.result = result;
	    }
	}
	
	//State of the pending operations
	public PurchaseStatus purchaseStatus 					 = PurchaseStatus.PURCHASE_STATUS_NONE;
	public ProductInfoRetrievalStatus productInfoRetrievalState = ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_NONE;
	public ProvisionProductStatus provisionProductStatus 	 = ProvisionProductStatus.PROVISION_PRODUCT_STATUS_NONE;
	public ProductRestoreStatus productRestoreStatus 	 	 = ProductRestoreStatus.PRODUCT_RESTORE_STATUS_NONE;
	public Product[] products = null;	
	
	/**
	 * The subclasses here set only SUCCESS or FAILURE values, so isBusy is true only while a
	 * WAITING or BUSY value set elsewhere is still in place.
	 */
	public boolean isBusy(){
		return (	  (productInfoRetrievalState == ProductInfoRetrievalStatus.PRODUCT_INFO_RETRIEVAL_STATUS_WAITING) 
					||(purchaseStatus == PurchaseStatus.PURCHASE_STATUS_BUSY)
					||(provisionProductStatus == ProvisionProductStatus.PROVISION_PRODUCT_STATUS_WAITING)
					||(productRestoreStatus == ProductRestoreStatus.PRODUCT_RESTORE_STATUS_WAITING));
				
	}
	MTManager(HeloActivity activity) {
		this.activity = activity;
	}
	public abstract void initIabConnection();
	public abstract void onDestroy();
	public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void purchaseProduct(String SKU, int quantity);
	public abstract void restoreTransactions();
	public abstract void requestProductInfo(String[] SKUs);
	public abstract void clearRequestedProducts();
	public abstract void consumePurchase(String SKU);
	/**
	 * Returns the first Product whose sku equals SKU, or null when no product matches.
	 */
	public Product getProductInfo(String SKU){
		Product selectedProduct= null;
		for(int i=0;i<products.length;i++){
			if(products[i].sku.equals(SKU)){
				selectedProduct = products[i];
				break;
			}				
		}
		return selectedProduct;
	}
	private int getNumberOfPurchasedItems(){
		int counter = 0; 
		for(int i=0;i<products.length;i++){
			if(products[i].purchased) counter++;
		}
		return counter;
	}
	public String[] getPurchasedItems(){
		// Two passes are made: the first counts purchased products to size the array exactly, and
		// the second fills it in array order. For example, with products A, B and C where A and C
		// are purchased, the count is 2 and the result is {A, C}.
		String[] purchasedItems = new String[getNumberOfPurchasedItems()];
		int counter = 0; 
		for(int i=0;i<products.length;i++){
			if(products[i].purchased) {
				purchasedItems[counter] = products[i].sku;
				counter++;
			}
		}		
		return purchasedItems;		
	}
	public void notifyConsume(String SKU){
		//Mark as non-purchased every item matching SKU
		for(int i=0; i<products.length;i++){
			if(products[i].sku.equals(SKU)){
				products[i].purchased = false;
			}				
		}	
	}
	public abstract boolean canReviewGame();
	public abstract void reviewGame();
	/**
	 * Product is an inner, non-static class, so each one is created through a manager instance, as
	 * addProductSKUAtIndex does.
	 */
	public class Product{
		public Product(String sku){
			this.sku = sku;			
		}
		public String sku = "";
		public String title = "";
		public String description = "";
		public String price = "";
		public boolean purchased = false;
	}
	public void addProductSKUAtIndex(String SKU, int index){
		// index must lie inside the products array created elsewhere, and any Product already in
		// that slot is replaced.
		Product product = new Product(SKU);
		products[index] = product;
	}
}
