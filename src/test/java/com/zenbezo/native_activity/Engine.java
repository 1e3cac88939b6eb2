package com.zenbezo.native_activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Starts HeloActivity as Android does: from the launcher intent, with HeloDownloaderService bound
 * for real when the downloader binds it. The tests then call the activity as the engine would.
 */
class Engine
{
	static HeloDownloaderService downloadService;

	/** The store whose package this run reads: the working directory's name. */
	static String store()
	{
		return new File("").getAbsoluteFile().getName();
	}

	static ActivityController<HeloActivity> build()
	{
		Application app = RuntimeEnvironment.getApplication();
		downloadService = Robolectric.setupService(HeloDownloaderService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HeloDownloaderService.class),
				downloadService.onBind(null));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, HeloActivity.class);
		return Robolectric.buildActivity(HeloActivity.class, intent);
	}

	static HeloActivity launch()
	{
		return build().setup().get();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls extractNextZipFileEntry, as the engine does, until every step is done; returns the last step. */
	static int install(HeloActivity activity)
	{
		int step = 0;
		for (int calls = 0; step < activity.getZipExtractionSteps() && calls < 10; calls++)
		{
			step = activity.extractNextZipFileEntry();
		}
		return step;
	}

	static String parts(HeloActivity activity)
	{
		Object[] parts = { activity.downloader, activity.installer, activity.mtManager, activity.authenticator,
				activity.fbManager, activity.kontagentManager };
		StringBuilder names = new StringBuilder();
		for (Object part : parts)
		{
			names.append(names.length() == 0 ? "" : " ").append(part == null ? "-" : part.getClass().getSimpleName());
		}
		return names.toString();
	}
}
