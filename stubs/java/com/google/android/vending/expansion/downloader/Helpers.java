package com.google.android.vending.expansion.downloader;

// Stand-in for Google Play's expansion downloader library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers
{
	/** A state's text, indexed by the state number; 0 is for an unknown state. */
	private static final int[] STATE_STRINGS = { R.string.state_unknown, R.string.state_idle,
			R.string.state_fetching_url, R.string.state_downloading, R.string.state_completed,
			R.string.state_paused_network_unavailable, R.string.state_paused_by_request,
			R.string.state_paused_wifi_disabled_need_cellular_permission,
			R.string.state_paused_need_cellular_permission, R.string.state_paused_wifi_disabled,
			R.string.state_paused_need_wifi, R.string.state_paused_roaming,
			R.string.state_paused_network_setup_failure, R.string.state_paused_sdcard_unavailable,
			R.string.state_failed_unlicensed, R.string.state_failed_fetching_url,
			R.string.state_failed_sdcard_full, R.string.state_failed_cancelled, R.string.state_failed };

	/**
	 * For example main.3.com.example.game.obb for the main file of version 3.
	 */
	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode)
	{
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	/**
	 * The folder that holds the expansion files: Android/obb/<package> on the external storage.
	 */
	public static String getSaveFilePath(Context c)
	{
		return Environment.getExternalStorageDirectory().getPath() + "/Android/obb/" + c.getPackageName();
	}

	/**
	 * True when the file is there with the expected size. A file of another size counts as
	 * missing, and is deleted when deleteFileOnMismatch is set.
	 */
	public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch)
	{
		File file = new File(getSaveFilePath(c), fileName);
		if (file.exists())
		{
			if (file.length() == fileSize)
				return true;
			if (deleteFileOnMismatch)
				file.delete();
		}
		return false;
	}

	public static int getDownloaderStringResourceIDFromState(int state)
	{
		return (state > 0 && state < STATE_STRINGS.length) ? STATE_STRINGS[state] : STATE_STRINGS[0];
	}
}
