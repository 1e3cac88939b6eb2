/*
 * Supplies the expansion downloader's DownloaderService with the values it requests: the public
 * key cached by HeloBuildInfo, a fixed salt, and the alarm receiver's class name.
 */
package com.zenbezo.native_activity;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class HeloDownloaderService extends DownloaderService
{
	public static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
	@Override
	public String getPublicKey() 
	{
		// Returns "" unless initBuildInfo ran with the google vendor.
		return HeloBuildInfo.getGooglePublicKey();
	}

	@Override
	public byte[] getSALT() 
	{
		return SALT;
	}
	
	@Override
	public String getAlarmReceiverClassName() 
	{
		return HeloAlarmReceiver.class.getName();
	}
}
