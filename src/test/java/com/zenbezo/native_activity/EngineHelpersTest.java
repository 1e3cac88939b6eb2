/*
 * Covers HeloActivity's helpers outside stores and downloads, under the google package. Local
 * notifications are scheduled through AlarmManager and delivered back into the running activity.
 * Version and screen data come from the manifest and resources, the vendor from
 * package.properties, and network reachability decides whether URLs open. launch keeps a shadow of
 * AlarmManager so each test can inspect and fire alarms. Firing means sending an alarm's
 * PendingIntent and then idling the looper.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Notifications, build info, reachability and URLs, under the google package. */
@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest
{
	HeloActivity activity;
	/**
	 * Alarms stay queued in this shadow until a test takes them with getNextScheduledAlarm.
	 */
	ShadowAlarmManager alarms;

	@Before
	public void launch()
	{
		activity = Engine.launch();
		alarms = shadowOf(activity.getSystemService(AlarmManager.class));
	}

	@Test
	public void aScheduledNotificationFiresIntoTheRunningActivity() throws Exception
	{
		// Read before scheduling so the trigger can be checked as now plus 60 s: a delay of 60
		// gives 60000 ms, with 5000 ms allowed between the two clock reads.
		long now = System.currentTimeMillis();
		activity.scheduleNotification("Your energy is full", 60, 7, true);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 5000);

		assertFalse(activity.hasNotification());
		// Sending the PendingIntent does what the alarm does at its trigger time; the toast and
		// the notification data only appear after idle.
		alarm.operation.send();
		Engine.idle();
		assertEquals("Your energy is full", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.hasNotification());
		// Reading the data param with true also clears the pending notification, so
		// hasNotification turns false again.
		assertEquals(7, activity.getLastestNotificationDataParam(true));
		assertFalse(activity.hasNotification());

		// A null message still schedules an alarm, and the delivered toast then shows the default
		// text.
		activity.scheduleNotification(null, 1, 3, false);
		alarms.getNextScheduledAlarm().operation.send();
		Engine.idle();
		assertEquals("Message Not Set!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelCancelsEveryScheduledNotification()
	{
		activity.scheduleNotification("a", 60, 1, true);
		activity.scheduleNotification("b", 120, 2, true);
		assertEquals(2, alarms.getScheduledAlarms().size());
		// One call cancels both alarms, not only the latest one.
		activity.cancelLocalNotification();
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void aNotificationScheduledAfterARestartKeepsTheEarlierOne()
	{
		activity.scheduleNotification("a", 60, 1, true);
		// A second launch schedules its alarm alongside the first one's instead of replacing it.
		// The first getNextScheduledAlarm takes a's alarm, which was both set first and due
		// sooner, leaving b's.
		HeloActivity restarted = Engine.launch();
		restarted.scheduleNotification("b", 120, 2, true);
		assertEquals(2, alarms.getScheduledAlarms().size());
		alarms.getNextScheduledAlarm();
		assertEquals("b", shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("message"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void buildInfoComesFromTheManifestAndTheStore()
	{
		// The xhdpi qualifier above is what makes the density 2.0.
		assertEquals("1.0", activity.getVersionName());
		assertEquals(1, activity.getVersionCode());
		assertEquals(1, activity.getVersionNumber());
		assertEquals("Helo", activity.getApplicationLabel());
		assertEquals(2.0f, activity.getScreenDensity(), 0f);
		assertEquals(activity.getFilesDir().getPath(), activity.getAssetRootPath());
		assertTrue(activity.installerExists());
	}

	/** HeloActivity under a package whose package.properties names no vendor. */
	public static class NoVendorActivity extends HeloActivity
	{
		/**
		 * Static because Robolectric constructs the activity itself; the test sets it before
		 * buildActivity so getAssets answers with the custom package.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets()
		{
			return assets;
		}
	}

	@Test
	public void aPackageThatNamesNoVendorStartsWithTheTargetKept() throws IOException
	{
		// An apk zip whose only asset is a package.properties with an obb size but no vendor key;
		// AssetManager reads assets from the zip's assets/ prefix.
		File apk = File.createTempFile("novendor", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			zip.putNextEntry(new ZipEntry("assets/package.properties"));
			zip.write("package.obbfile.size=4096\n".getBytes());
		}
		NoVendorActivity.assets = new AssetManager();
		NoVendorActivity.assets.addAssetPath(apk.getPath());
		int buildType = activity.getBuildType();
		// With no vendor named, the new activity must not finish itself on start, and the running
		// activity's build type stays as it was.
		assertFalse(Robolectric.buildActivity(NoVendorActivity.class).setup().get().isFinishing());
		assertEquals(buildType, activity.getBuildType());
	}

	/**
	 * Builds a NetworkInfo of the given type that is either fully connected or fully disconnected.
	 */
	static NetworkInfo network(int type, boolean connected)
	{
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void reachabilityDecidesWhetherAUrlOpens()
	{
		ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
		// With Wi-Fi up the status is 1; with Wi-Fi down and mobile up it is 2.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		assertEquals(1, activity.getCurrentReachabilityStatus());
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		assertEquals(2, activity.getCurrentReachabilityStatus());

		assertTrue(activity.connectToURL("https://example.com/news"));
		Engine.idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		// With both types down and no active network the status is 0, and then neither
		// connectToURL nor reviewGame starts an activity.
		connectivity.setActiveNetworkInfo(null);
		assertEquals(0, activity.getCurrentReachabilityStatus());
		assertFalse(activity.connectToURL("https://example.com/news"));
		activity.reviewGame();
		Engine.idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
