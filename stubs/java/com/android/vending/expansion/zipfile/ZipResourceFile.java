package com.android.vending.expansion.zipfile;

// Stand-in for Google Play's expansion zip library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one or more zip files, read from their central directories; an entry of a later
 * file replaces one of the same name.
 */
public class ZipResourceFile
{
	/** ZipFiles opened by the caller to read compressed entries, one a zip file. */
	public HashMap<File, ZipFile> mZipFiles = new HashMap<File, ZipFile>();
	private final LinkedHashMap<String, ZipEntryRO> entries = new LinkedHashMap<String, ZipEntryRO>();

	public static final class ZipEntryRO
	{
		public final String mFileName;
		private final File mZipFile;
		private final boolean mUncompressed;
		private final long mOffset;
		private final long mLength;

		ZipEntryRO(File zipFile, ZipArchiveEntry entry)
		{
			mZipFile = zipFile;
			mFileName = entry.getName();
			mUncompressed = entry.getMethod() == ZipEntry.STORED;
			mOffset = entry.getDataOffset();
			mLength = entry.getCompressedSize();
		}

		public File getZipFile()
		{
			return mZipFile;
		}

		public boolean isUncompressed()
		{
			return mUncompressed;
		}

		/**
		 * The entry's bytes within its zip file; null for a compressed entry.
		 */
		public AssetFileDescriptor getAssetFileDescriptor()
		{
			if (!mUncompressed)
				return null;
			try
			{
				return new AssetFileDescriptor(ParcelFileDescriptor.open(mZipFile, ParcelFileDescriptor.MODE_READ_ONLY), mOffset, mLength);
			}
			catch (FileNotFoundException e)
			{
				return null;
			}
		}
	}

	/**
	 * Adds the entries of file; false when there is no such file.
	 */
	boolean addFile(File file) throws IOException
	{
		if (!file.isFile())
			return false;
		try (org.apache.commons.compress.archivers.zip.ZipFile zip = org.apache.commons.compress.archivers.zip.ZipFile.builder().setFile(file).get())
		{
			for (ZipArchiveEntry entry : Collections.list(zip.getEntries()))
			{
				entries.put(entry.getName(), new ZipEntryRO(file, entry));
			}
		}
		return true;
	}

	public ZipEntryRO[] getAllEntries()
	{
		return entries.values().toArray(new ZipEntryRO[0]);
	}
}
