package com.google.android.vending.expansion.downloader;

// Stand-in for Google Play's expansion downloader library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

/**
 * How far the download has got, in bytes.
 */
public class DownloadProgressInfo
{
	public long mOverallTotal;
	public long mOverallProgress;

	public DownloadProgressInfo(long overallTotal, long overallProgress)
	{
		mOverallTotal = overallTotal;
		mOverallProgress = overallProgress;
	}
}
