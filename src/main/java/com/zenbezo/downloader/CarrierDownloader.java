package com.zenbezo.downloader;

import android.content.Intent;

import com.zenbezo.native_activity.EADownloaderActivity;
import com.zenbezo.native_activity.HeloActivity;

public class CarrierDownloader extends Downloader {

	public CarrierDownloader(HeloActivity activity) {
		super(activity);
	}

	
	
	@Override
	public void onResume() {
		
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStop() {		
	}

	@Override
	public void startDownload() {
		//Android carrier download
        downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_IN_PROGRESS;
        Intent downloadIntent = new Intent(activity, EADownloaderActivity.class);                	
        // Request code DOWNLOADER_RESULT comes back with the activity result. Nothing in this class moves the
        // state past IN_PROGRESS.
        activity.startActivityForResult(downloadIntent, HeloActivity.DOWNLOADER_RESULT);        
	}

	@Override
	public boolean needToDownloadAssets() {
		return true;
	}

	@Override
	public boolean shouldDraw() {
		// No progress is drawn, and downloadProgress is never updated here.
		return false;
	}

}
