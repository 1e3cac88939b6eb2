package com.eamobile;

// Stand-in for the carrier's asset downloader library, whose download server is a game's server, which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * The download screen. The download server can't be reached, so init ends the way a finished
 * download ends: it tells the listener RESULT_OK with the asset path, on the UI thread.
 */
public class DownloadActivity
{
	private final Activity activity;
	private String assetPath = "";

	public DownloadActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void setAssetPath(String path)
	{
		assetPath = path;
	}

	public void init(Activity activity, final IDownloadActivity listener, Context context, GL10 gl)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				listener.onResult(assetPath, Activity.RESULT_OK);
			}
		});
	}

	public void onResume()
	{
		Log.d("DownloadActivity", "resumed for " + activity.getLocalClassName());
	}

	public void onDestroy()
	{
		Log.d("DownloadActivity", "destroyed");
	}

	public void destroyDownloadActvity()
	{
		Log.d("DownloadActivity", "download screen closed");
	}
}
