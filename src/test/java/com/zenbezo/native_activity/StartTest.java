/*
 * Checks that launching HeloActivity through Engine builds the parts listed for the store the test
 * runs under, and that a launcher copy which is not the task root finishes during creation instead
 * of starting.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Runs under every store's package. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/**
	 * Expected parts for each store name that Engine.store() can return, as four space-separated
	 * slots with "-" for an empty slot.
	 */
	static final Map<String, String> PARTS = new HashMap<String, String>();
	static
	{
		PARTS.put("google", "GooglePlayDownloader OBBInstaller GooglePlayMTManager -");
		PARTS.put("amazon", "- APKInstaller AmazonMTManager AmazonAuthenticator");
		PARTS.put("carrier", "CarrierDownloader - - -");
		PARTS.put("samsung", "- APKInstaller - -");
		PARTS.put("none", "- - - -");
	}

	@Test
	public void launcherBuildsTheStoresParts()
	{
		HeloActivity activity = Engine.launch();
		// The expected string is the store's four slots followed by the two managers that every
		// store gets; for "samsung" that is "- APKInstaller - - FBManager KontagentManager".
		assertEquals(PARTS.get(Engine.store()) + " FBManager KontagentManager", Engine.parts(activity));
		assertFalse(activity.isFinishing());
		String store = Engine.store();
		// The build type is 1 for samsung and carrier and 0 for every other store.
		assertEquals(store.equals("samsung") || store.equals("carrier") ? 1 : 0, activity.getBuildType());
		assertEquals(!store.equals("amazon"), activity.getShouldUseHardwareScaling());
	}

	@Test
	public void launcherCopyThatIsNotTheTaskRootFinishes()
	{
		ActivityController<HeloActivity> controller = Engine.build();
		// The task-root flag is set before create() because the finishing happens during creation.
		shadowOf(controller.get()).setIsTaskRoot(false);
		assertTrue(controller.create().get().isFinishing());
	}
}
