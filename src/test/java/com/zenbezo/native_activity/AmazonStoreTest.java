/*
 * Drives HeloActivity's GameCircle sign-in, in-app purchasing and asset install the way the native
 * engine would, under the amazon package. Before each test, launch resets the static state of
 * AmazonGamesClient, PurchasingManager and MTManager and then launches a fresh activity through
 * Engine. Results only arrive after Engine.idle runs the main looper, so every call whose status
 * is checked is followed by idle. connectAndRequest gives the connect-then-request order that the
 * purchase and restore tests rely on.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.zenbezo.microtransactions.MTManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Runs under the amazon package, whose test assets are in src/test/stores/amazon. */
@RunWith(RobolectricTestRunner.class)
public class AmazonStoreTest
{
	HeloActivity activity;

	@Before
	public void launch()
	{
		// These fields are static and outlive a test, so each must be reset before the launch
		// reads them; a null reason is the case that yields status 3 in signInThroughGameCircle.
		AmazonGamesClient.notReadyReason = null;
		PurchasingManager.userId = "user";
		// Emptied so the connection test can see MTManager.currentUserName take the value of
		// PurchasingManager.userId.
		MTManager.currentUserName = "";
		PurchasingManager.catalogue.clear();
		PurchasingManager.owned.clear();
		PurchasingManager.paid.clear();
		PurchasingManager.catalogue.put("gems", new Item("gems", "Gems", "A bag of gems", "0.99"));
		PurchasingManager.catalogue.put("coins", new Item("coins", "Coins", "A pile of coins", "1.99"));
		activity = Engine.launch();
	}

	void connectAndRequest()
	{
		activity.initIabConnection();
		Engine.idle();
		// "unknown" is not in the catalogue, so the getters must answer an empty string for it
		// rather than fail.
		activity.requestProductInfo(new String[] { "gems", "coins", "unknown" });
		Engine.idle();
	}

	@Test
	public void signInThroughGameCircle()
	{
		assertTrue(activity.needToAuthenticate());
		activity.startAuthentication();
		Engine.idle();
		assertEquals(3, activity.getAuthenticationStatus());

		// Setting a not-ready reason after a sign-in shows that a second startAuthentication is
		// judged afresh, moving the status from 3 to 2.
		AmazonGamesClient.notReadyReason = AmazonGamesStatus.NOT_AUTHENTICATED;
		activity.startAuthentication();
		Engine.idle();
		assertEquals(2, activity.getAuthenticationStatus());
	}

	@Test
	public void connectionSetsTheUserAndProductInfoComesFromTheCatalogue()
	{
		connectAndRequest();
		assertEquals(PurchasingManager.userId, MTManager.currentUserName);
		assertEquals(2, activity.getProductInfoRetrievalStatus());
		assertEquals("Gems", activity.getProductTitle("gems"));
		assertEquals("A pile of coins", activity.getProductDescription("coins"));
		assertEquals("0.99", activity.getProductPrice("gems"));
		assertEquals("", activity.getProductTitle("unknown"));
		// Under the amazon package reviewing is reported as unavailable, unlike in
		// GoogleStoreTest.
		assertFalse(activity.canReviewGame());
	}

	@Test
	public void onlyAPaidPurchaseSucceedsAndConsumeUnmarksIt()
	{
		connectAndRequest();
		// Because gems is not yet in paid, this purchase ends at status 2 and marks nothing.
		// Adding it to paid turns the same call into status 1, with gems listed to synch.
		activity.purchaseProduct("gems", 1);
		Engine.idle();
		assertEquals(2, activity.getPurchaseStatus());

		PurchasingManager.paid.add("gems");
		activity.purchaseProduct("gems", 1);
		Engine.idle();
		assertEquals(1, activity.getPurchaseStatus());
		assertArrayEquals(new String[] { "gems" }, activity.getPurchasedItemsToSynch());

		// Consuming takes gems off the list to synch, which is why the array is empty afterwards.
		activity.consumeProduct("gems");
		Engine.idle();
		assertEquals(2, activity.getProvisionProductStatus());
		assertEquals(0, activity.getPurchasedItemsToSynch().length);
	}

	@Test
	public void restoreNeedsAUserAndMarksOwnedItems()
	{
		// An empty user id makes restore end at status 3. initIabConnection runs again after the
		// id is set, so the connection sees the user before restoring.
		PurchasingManager.userId = "";
		connectAndRequest();
		activity.restoreTransactions();
		Engine.idle();
		assertEquals(3, activity.getProductRestoreStatus());

		PurchasingManager.userId = "user";
		PurchasingManager.owned.add("coins");
		activity.initIabConnection();
		Engine.idle();
		activity.restoreTransactions();
		Engine.idle();
		assertEquals(2, activity.getProductRestoreStatus());
		assertArrayEquals(new String[] { "coins" }, activity.getPurchasedItemsToSynch());
	}

	@Test
	public void installCopiesTheListedAssets() throws IOException
	{
		// setAssetString must come before onDownloadFinished, which counts the extraction steps.
		// That count is 3 here, and it equals the last step Engine.install returns once every step
		// is done.
		activity.setAssetString("hd/");
		assertTrue(activity.onDownloadFinished());
		assertEquals(3, activity.getZipExtractionSteps());
		assertEquals(3, Engine.install(activity));
		String root = activity.getAssetRootPath();
		assertEquals("click\n", GoogleDownloadTest.read(root, "sounds/click.txt"));
		assertEquals("hd panel\n", GoogleDownloadTest.read(root, "hd/ui/panel.txt"));
		assertEquals("package.vendor=amazon\n", GoogleDownloadTest.read(root, "package.properties"));
	}
}
