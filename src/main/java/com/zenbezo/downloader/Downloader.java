/*
 * Base type for asset downloaders: subclasses write downloadingState and downloadProgress from
 * their own callbacks, and callers poll getDownloadStatus for an int code. The lifecycle hooks let
 * the activity forward onResume, onStop and onDestroy to the current implementation.
 */
package com.zenbezo.downloader;

import com.zenbezo.native_activity.HeloActivity;

public abstract class Downloader {	
	public enum DOWNLOAD_STATUS {
		DOWNLOAD_STATE_NONE,
		DOWNLOAD_STATE_IN_PROGRESS,
		DOWNLOAD_STATE_FAILED,
		DOWNLOAD_STATE_COMPLETE,
	}
	public DOWNLOAD_STATUS downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_NONE;
	public float downloadProgress = 0.0f;

	/**
	 * Maps NONE to 0, IN_PROGRESS to 1, FAILED to 2 and COMPLETE to 3. The trailing -1 is there
	 * because Java needs a return after a statement switch, and it is reached only by a constant
	 * not listed here.
	 */
	public int getDownloadStatus() {
		switch (downloadingState) {
		case DOWNLOAD_STATE_NONE:
			return 0;
		case DOWNLOAD_STATE_IN_PROGRESS:
			return 1;
		case DOWNLOAD_STATE_FAILED:
			return 2;
		case DOWNLOAD_STATE_COMPLETE:
			return 3;
		}
		return -1;
	}

	protected  HeloActivity	activity	= null;
	Downloader(HeloActivity classActivity) {
		activity = classActivity;
	}

	public abstract void onResume();
	public abstract void onDestroy();
	public abstract void onStop();
	public abstract void startDownload(); 
	public abstract boolean needToDownloadAssets(); 
	public abstract boolean shouldDraw();

}
