package com.zenbezo.native_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README.md): launches HeloActivity from the launcher intent under the package
 * of the store that -Dstore names (google by default) and prints the parts that onCreate built.
 * Each store's run reads its own package, so the runs of the other stores print nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start()
	{
		if (!System.getProperty("store", "google").equals(Engine.store()))
			return;
		HeloActivity activity = Engine.launch();
		System.out.println("HeloActivity started, store " + Engine.store() + ", version " + activity.getVersionName()
				+ ", label " + activity.getApplicationLabel());
		System.out.println("downloader installer mtManager authenticator fbManager kontagentManager:");
		System.out.println(Engine.parts(activity));
	}
}
