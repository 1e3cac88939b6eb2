package com.google.android.vending.expansion.downloader;

// Stand-in for Google Play's expansion downloader library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.os.Messenger;

/**
 * The download service as its clients see it.
 */
public interface IDownloaderService
{
	void onClientUpdated(Messenger clientMessenger);
}
