/*
 * Checks the carrier package's download path. startDownload launches EADownloaderActivity for a
 * result. That activity finishes with RESULT_OK once its renderer's surface callback has run and
 * the looper idles. Only a RESULT_OK under DOWNLOADER_RESULT moves HeloActivity's download status
 * from 1 to 3.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Runs under the carrier package. */
@RunWith(RobolectricTestRunner.class)
public class CarrierDownloadTest
{
	@Test
	public void downloadRunsTheCarriersDownloaderActivity()
	{
		HeloActivity activity = Engine.launch();
		assertTrue(activity.needToDownloadAssets());
		// Assets are needed before the download, yet no progress is drawn for this package.
		assertFalse(activity.needToDrawDownloadProgress());

		activity.startDownload();
		assertEquals(1, activity.getDownloadStatus());
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(HeloActivity.DOWNLOADER_RESULT, started.requestCode);
		assertEquals(EADownloaderActivity.class.getName(), started.intent.getComponent().getClassName());

		// Built from the very intent HeloActivity started, so the downloader activity receives
		// what HeloActivity sent.
		ActivityController<EADownloaderActivity> downloader = Robolectric.buildActivity(EADownloaderActivity.class, started.intent).setup();
		// Under Robolectric no GL surface is made: the renderer's callback is called as GL would call it.
		new SampleRenderer(downloader.get()).onSurfaceCreated(null, null);
		Engine.idle();
		assertTrue(downloader.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(downloader.get()).getResultCode());

		// A cancelled result leaves the status unchanged at 1; only the RESULT_OK below moves it
		// to 3.
		activity.onActivityResult(HeloActivity.DOWNLOADER_RESULT, Activity.RESULT_CANCELED, new Intent());
		assertEquals(1, activity.getDownloadStatus());
		activity.onActivityResult(HeloActivity.DOWNLOADER_RESULT, Activity.RESULT_OK, new Intent());
		assertEquals(3, activity.getDownloadStatus());
	}
}
