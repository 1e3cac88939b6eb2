package com.google.android.vending.expansion.downloader;

// Stand-in for Google Play's expansion downloader library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.os.Messenger;

/**
 * The download service's client. States are numbered from 1 in the order below.
 */
public interface IDownloaderClient
{
	int STATE_IDLE = 1;
	int STATE_FETCHING_URL = 2;
	int STATE_DOWNLOADING = 3;
	int STATE_COMPLETED = 4;
	int STATE_PAUSED_NETWORK_UNAVAILABLE = 5;
	int STATE_PAUSED_BY_REQUEST = 6;
	int STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION = 7;
	int STATE_PAUSED_NEED_CELLULAR_PERMISSION = 8;
	int STATE_PAUSED_WIFI_DISABLED = 9;
	int STATE_PAUSED_NEED_WIFI = 10;
	int STATE_PAUSED_ROAMING = 11;
	int STATE_PAUSED_NETWORK_SETUP_FAILURE = 12;
	int STATE_PAUSED_SDCARD_UNAVAILABLE = 13;
	int STATE_FAILED_UNLICENSED = 14;
	int STATE_FAILED_FETCHING_URL = 15;
	int STATE_FAILED_SDCARD_FULL = 16;
	int STATE_FAILED_CANCELED = 17;
	int STATE_FAILED = 18;

	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);
}
