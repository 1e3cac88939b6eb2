/*
 * Runs the Google Play expansion-file download through the downloader library. The constructor
 * creates a client stub bound to HeloDownloaderService; onResume connects it and onStop
 * disconnects it, and only a connected stub gets onServiceConnected. startDownload asks the
 * library to start the service when files are needed. The service then reports back through the
 * IDownloaderClient methods, which turn library states into downloadingState and byte counts into
 * downloadProgress. needToDownloadAssets checks the main and patch files on disk and notifies the
 * activity when both are in place.
 */
package com.zenbezo.downloader;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.util.Log;

import com.zenbezo.native_activity.HeloActivity;
import com.zenbezo.native_activity.HeloBuildInfo;
import com.zenbezo.native_activity.HeloDownloaderService;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

public class GooglePlayDownloader extends Downloader implements IDownloaderClient {

	//Google play downloads
	private IStub mDownloaderClientStub = null;
	private IDownloaderService mRemoteService = null;

	public GooglePlayDownloader(HeloActivity classActivity) {
		super(classActivity);
		// The stub wraps this object as the client, so the service's state and progress messages
		// arrive at the methods below.
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, HeloDownloaderService.class);	
	}

	private void setState(int newState) {
		// Only turns the state into a readable string for the log; it does not change
		// downloadingState.
		String stateString = activity.getString(Helpers.getDownloaderStringResourceIDFromState(newState));
		Log.e("HELO_PRINT_DEBUG", "GOOGLE PLAY DOWNLOADER STATE : " + stateString);
	}

	@Override
    public void onServiceConnected(Messenger m) {
        // Gives the service the stub's messenger so that later callbacks are routed to this
        // client.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

	@Override
	public void onDownloadStateChanged(int newState) {
		setState(newState);
		// IDLE and FETCHING_URL leave the state as it is, DOWNLOADING sets IN_PROGRESS, COMPLETED
		// checks the files, and each listed paused or failed state sets FAILED. Any state not
		// listed also leaves the state unchanged.
		switch (newState) {
		case IDownloaderClient.STATE_IDLE:
			break;
		case IDownloaderClient.STATE_DOWNLOADING:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_IN_PROGRESS;
			return;
		case IDownloaderClient.STATE_FETCHING_URL:
			return;
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_ROAMING:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_COMPLETED:
			// If onDownloadFinished returns false, the state stays as it was. needToDownloadAssets
			// then checks the files on disk again and, when they are present, calls
			// onDownloadFinished a second time.
			if (activity.onDownloadFinished()) {
				if (!needToDownloadAssets()) {
					downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_COMPLETE;
				} else {
					// somehow the assets didn't download
					downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
				}
			}
			break;

		case IDownloaderClient.STATE_FAILED_CANCELED:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_FAILED:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;

		case IDownloaderClient.STATE_FAILED_FETCHING_URL:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_FAILED_SDCARD_FULL:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_NETWORK_SETUP_FAILURE:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		case IDownloaderClient.STATE_PAUSED_NEED_WIFI:
			downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			break;
		}
	}




	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		// Gives a fraction between 0 and 1; for example, 25000000 of 100000000 bytes gives 0.25.
		// The float cast makes this a float division, so a total of 0 yields NaN or infinity
		// rather than an exception.
		downloadProgress = (float)progress.mOverallProgress/progress.mOverallTotal;
	}


	@Override
	public void onResume() {

		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.connect(activity);
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStop() {
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.disconnect(activity);
		}		
	}

	@Override
	public void startDownload() {
		try {
			Intent launchIntent = activity.getIntent();
			// Builds an intent that reopens this same activity class with the original action and
			// categories, so the download notification leads back to the app.
			Intent intentToLaunchThisActivityFromNotification = new Intent(activity, activity.getClass());
			intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

			if (launchIntent.getCategories() != null) {
				for (String category : launchIntent.getCategories()) {
					intentToLaunchThisActivityFromNotification.addCategory(category);
				}
			}
			// FLAG_UPDATE_CURRENT updates the extras of a matching PendingIntent that already
			// exists instead of creating a new one.
			PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);		
			// Request to start the download


			int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, pendingIntent, HeloDownloaderService.class);

			// Any result other than NO_DOWNLOAD_REQUIRED means the service was started, so the
			// state becomes IN_PROGRESS; NO_DOWNLOAD_REQUIRED sets FAILED.
			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				// The DownloaderService has started downloading the files, show progress
				downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_IN_PROGRESS;
			} else {
				downloadingState = DOWNLOAD_STATUS.DOWNLOAD_STATE_FAILED;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Only the stack trace is printed, and downloadingState keeps its previous value.
			e.printStackTrace();
		}
	}

	@Override
	public boolean needToDownloadAssets() {
		//make sure that the files actually exist if they need to
		// handle main and patch file
		HeloBuildInfo.XAPKFile mainFile = HeloBuildInfo.getMainExpansionFileInfo();
		// A size of 0 or less means no file of this kind is expected, so its check is skipped.
		// Otherwise the file must exist at the expected size.
		if (mainFile.mFileSize > 0) {
			String mainFileName = Helpers.getExpansionAPKFileName(activity, mainFile.mIsMain, mainFile.mFileVersion);
			if (!Helpers.doesFileExist(activity, mainFileName, mainFile.mFileSize, false))
				return true;
		}
		HeloBuildInfo.XAPKFile patchFile = HeloBuildInfo.getPatchExpansionFileInfo();
		if (patchFile.mFileSize > 0) {
			String patchFileName = Helpers.getExpansionAPKFileName(activity, patchFile.mIsMain, patchFile.mFileVersion);
			if (!Helpers.doesFileExist(activity, patchFileName, patchFile.mFileSize, false))
				return true;
		}		

		// Runs on every call in which all expected files are present, so each caller of this
		// method notifies the activity again.
		activity.onDownloadFinished();		
		return false;
	}

	@Override
	public boolean shouldDraw() {
		return true;
	}

}
