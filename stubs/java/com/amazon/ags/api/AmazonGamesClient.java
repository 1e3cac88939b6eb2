package com.amazon.ags.api;

// Stand-in for Amazon GameCircle (a sign-in service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class AmazonGamesClient implements AmazonGames
{
	/** Set by a test to have the service answer not ready for that reason; null signs in. */
	public static AmazonGamesStatus notReadyReason = null;

	/**
	 * Returns the client, then answers the callback on the main thread, as the service does.
	 */
	public static AmazonGamesClient initialize(Application application, final AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features)
	{
		final AmazonGamesStatus reason = notReadyReason;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				if (reason == null)
					callback.onServiceReady();
				else
					callback.onServiceNotReady(reason);
			}
		});
		return new AmazonGamesClient();
	}
}
