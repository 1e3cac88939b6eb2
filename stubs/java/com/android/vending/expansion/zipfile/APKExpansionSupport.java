package com.android.vending.expansion.zipfile;

// Stand-in for Google Play's expansion zip library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport
{
	/**
	 * The main expansion file, and the patch file when patchVersion is above 0, from the folder
	 * that Helpers checks; null when neither is there.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException
	{
		ZipResourceFile zip = new ZipResourceFile();
		boolean found = zip.addFile(new File(Helpers.getSaveFilePath(ctx), Helpers.getExpansionAPKFileName(ctx, true, mainVersion)));
		if (patchVersion > 0)
			found |= zip.addFile(new File(Helpers.getSaveFilePath(ctx), Helpers.getExpansionAPKFileName(ctx, false, patchVersion)));
		return found ? zip : null;
	}
}
