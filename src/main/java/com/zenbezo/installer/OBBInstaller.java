package com.zenbezo.installer;

import android.content.res.AssetFileDescriptor;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.zenbezo.native_activity.HeloActivity;
import com.zenbezo.native_activity.HeloBuildInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OBBInstaller extends Installer  {

	private ZipResourceFile expansionFile = null;
	private ZipResourceFile.ZipEntryRO[] zipEntriesRo = null;
	
	public OBBInstaller(HeloActivity _activity) {
		super(_activity);
	}

	/**
	 * Must return true before getInstallationSteps can return a count; returns false when the
	 * expansion zip can't be opened.
	 */
	@Override
	public boolean onDownloadFinished() {
		try {
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(activity, HeloBuildInfo.getMainExpansionFileInfo().mFileVersion, HeloBuildInfo.getPatchExpansionFileInfo().mFileVersion);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return expansionFile != null;
	}

	@Override
	public int getInstallationSteps() {
		
		if (installationSteps >=0)
			return installationSteps;
		
		if(expansionFile != null)
		{
			// Returns all entries of the expansion files as ZipEntryRO
			zipEntriesRo = expansionFile.getAllEntries();
			if(zipEntriesRo != null)
			{
				installationSteps = zipEntriesRo.length;
				return installationSteps;
			}
		}
		// -1 is not cached, so later calls try again.
		return -1;
	}

	@Override
	public InstallerInputStream getNextInstallerInputStream() throws IOException {
		ZipEntry tempEntry;
		InstallerInputStream inputStream = new InstallerInputStream();
		
		// Loops past filtered entries, so a null stream means the list is exhausted; an entry whose
		// stream can't be opened throws. Every entry examined advances the index.
		while(inputStream.is == null && currentInstallIndex < getInstallationSteps()) 
		{
			ZipResourceFile.ZipEntryRO tempEntryRo = zipEntriesRo[currentInstallIndex++];
	
			if (tempEntryRo != null)
			{
				// Set even for entries that are filtered out, so the path of the last entry
				// examined is kept.
				inputStream.filePath = tempEntryRo.mFileName;
				// Only sound entries and entries matching the asset string are installed
				if (tempEntryRo.mFileName.contains("sounds/") || tempEntryRo.mFileName.contains(assetString))
				{
					if (tempEntryRo.isUncompressed()) {
						// The descriptor is null when the expansion file can't be opened.
						AssetFileDescriptor descriptor = tempEntryRo.getAssetFileDescriptor();
						if (descriptor == null)
							throw new FileNotFoundException(tempEntryRo.getZipFile().getPath());
						inputStream.is = descriptor.createInputStream();
					} else {
						// Compressed entries are read through a java.util.zip.ZipFile cached in
						// mZipFiles, so each archive is opened only once.
						ZipFile acqFile = expansionFile.mZipFiles.get(tempEntryRo.getZipFile());
						
						if(acqFile != null) 
						{
							tempEntry = acqFile.getEntry(tempEntryRo.mFileName);
						}
						else
						{
							acqFile = new ZipFile(tempEntryRo.getZipFile(), ZipFile.OPEN_READ);
							
							expansionFile.mZipFiles.put(tempEntryRo.getZipFile(), acqFile);
							tempEntry = acqFile.getEntry(tempEntryRo.mFileName);
						}
						
						if (tempEntry != null) 
						{
							inputStream.is = acqFile.getInputStream(tempEntry);
						}
					}		
				}
			}
		}
		return inputStream;
	}
}
