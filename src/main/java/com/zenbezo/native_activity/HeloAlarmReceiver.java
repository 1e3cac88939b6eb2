/*
 * Passes each received broadcast to the expansion downloader library, which starts
 * HeloDownloaderService only when a download is still required; a NameNotFoundException is printed
 * and the broadcast otherwise ignored.
 */
package com.zenbezo.native_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class HeloAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, HeloDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
