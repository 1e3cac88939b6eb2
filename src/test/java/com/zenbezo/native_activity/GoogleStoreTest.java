/*
 * Tests HeloActivity's Google Play billing through IabHelper's static catalogue, owned and paid
 * sets, which connect resets before each launch. connect also opens the billing connection and
 * requests product info. It checks that the status reads 1 until the looper idles and 2 after, so
 * each test starts with product info loaded. Purchases, restores and consumes then follow one
 * pattern: call, idle, then check the status and the items to synch.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleStoreTest
{
	HeloActivity activity;

	@Before
	public void connect()
	{
		IabHelper.catalogue.clear();
		IabHelper.owned.clear();
		IabHelper.paid.clear();
		IabHelper.catalogue.put("gems", new SkuDetails("A bag of gems", "0.99"));
		IabHelper.catalogue.put("coins", new SkuDetails("A pile of coins", "1.99"));
		activity = Engine.launch();
		activity.initIabConnection();
		Engine.idle();
		assertTrue(activity.requestProductInfo(new String[] { "gems", "coins", "unknown" }));
		assertEquals(1, activity.getProductInfoRetrievalStatus());
		Engine.idle();
	}

	@Test
	public void productInfoComesFromTheCatalogue()
	{
		assertEquals(2, activity.getProductInfoRetrievalStatus());
		// Google catalogue entries carry no title, so getProductTitle answers an empty string even
		// for a known product.
		assertEquals("", activity.getProductTitle("gems"));
		assertEquals("A bag of gems", activity.getProductDescription("gems"));
		assertEquals("1.99", activity.getProductPrice("coins"));
		assertEquals("", activity.getProductPrice("unknown"));
	}

	@Test
	public void onlyAPaidOrOwnedPurchaseSucceeds()
	{
		activity.purchaseProduct("gems", 1);
		// The status reads 4 right after the call; the outcome of the unpaid purchase, 2, is only
		// seen after idle.
		assertEquals(4, activity.getPurchaseStatus());
		Engine.idle();
		assertEquals(2, activity.getPurchaseStatus());
		assertEquals(0, activity.getPurchasedItemsToSynch().length);

		IabHelper.paid.add("gems");
		activity.purchaseProduct("gems", 1);
		Engine.idle();
		assertEquals(1, activity.getPurchaseStatus());
		assertArrayEquals(new String[] { "gems" }, activity.getPurchasedItemsToSynch());

		// An item already owned succeeds as well and is listed after gems in the items to synch.
		IabHelper.owned.add("coins");
		activity.purchaseProduct("coins", 1);
		Engine.idle();
		assertEquals(1, activity.getPurchaseStatus());
		assertArrayEquals(new String[] { "gems", "coins" }, activity.getPurchasedItemsToSynch());
	}

	@Test
	public void restoreMarksOwnedItems()
	{
		IabHelper.owned.add("coins");
		activity.restoreTransactions();
		assertEquals(1, activity.getProductRestoreStatus());
		Engine.idle();
		assertEquals(2, activity.getProductRestoreStatus());
		assertArrayEquals(new String[] { "coins" }, activity.getPurchasedItemsToSynch());
	}

	@Test
	public void consumeUnmarksAnOwnedItemAndFailsWithNothingToConsume()
	{
		IabHelper.owned.add("coins");
		activity.restoreTransactions();
		Engine.idle();
		activity.consumeProduct("coins");
		Engine.idle();
		assertEquals(2, activity.getProvisionProductStatus());
		assertEquals(0, activity.getPurchasedItemsToSynch().length);

		// Consuming gems, which is neither restored nor owned, ends at status 3.
		activity.consumeProduct("gems");
		Engine.idle();
		assertEquals(3, activity.getProvisionProductStatus());
	}

	@Test
	public void activityResultGoesToTheBillingHelperFirst()
	{
		IabHelper.paid.add("gems");
		activity.mtManager.purchaseProduct("gems", 1);
		// Request code 10001 is taken by the billing helper, which sets the purchase status at
		// once without idle. A result under another code, 5, is accepted too, and after idle gems
		// is listed to synch.
		activity.onActivityResult(10001, Activity.RESULT_OK, new Intent());
		assertEquals(1, activity.getPurchaseStatus());

		activity.onActivityResult(5, Activity.RESULT_OK, new Intent());
		Engine.idle();
		assertArrayEquals(new String[] { "gems" }, activity.getPurchasedItemsToSynch());
	}

	@Test
	public void reviewOpensTheStorePage()
	{
		assertTrue(activity.canReviewGame());
		activity.reviewGame();
		Engine.idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The store page URL carries the package name of the google build.
		assertEquals("market://details?id=com.velteno.heman.android.rowgplay", view.getDataString());
	}
}
