package com.eamobile;

// Stand-in for the carrier's asset downloader library, whose download server is a game's server, which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * Told how the download ended.
 */
public interface IDownloadActivity
{
	void onResult(String assetPath, int status);
}
