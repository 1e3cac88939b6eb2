package com.zenbezo.installer;

import com.zenbezo.native_activity.HeloActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies entries into the asset root in time-limited batches; subclasses supply the entry count
 * and the streams in order.
 */
public abstract class Installer {
	
	/**
	 * A null is means the entry is skipped without writing anything.
	 */
	class InstallerInputStream {
		InputStream is = null;
		String filePath = "UNDEFINED FILEPATH";
	}
	protected int currentInstallIndex = 0;
	/**
	 * -1 means not yet computed; subclasses cache the count here.
	 */
	protected int installationSteps = -1;
	protected HeloActivity activity;
	private boolean refreshNeeded = false;
	protected String assetString;
	
	public Installer(HeloActivity _activity) {
		activity = _activity;
	}
	
	public void setAssetString(String _assetString)
	{
		assetString = _assetString;
	}

	// Returns the total number of entries to install
	public abstract int getInstallationSteps();
	public abstract InstallerInputStream getNextInstallerInputStream() throws IOException;
	
	public abstract boolean onDownloadFinished();

	/**
	 * Ends the current batch early; the flag is cleared when installNextFileEntry returns.
	 */
	public void onResume() {
		refreshNeeded = true;
	}
	
	public int installNextFileEntry() {
		long startTime = System.currentTimeMillis();
		long currentTime = 0;
		final long threshold = 3000; // milliseconds
		
		// We will spin in this loop for up to about 3 seconds, and after that we report how far the installation got.

		File fileRoot = activity.getAssetRootFile();
		
		// The time is checked only between entries, so one large file can run the batch past 3000
		// ms.
		while(currentTime - startTime < threshold && !refreshNeeded && currentInstallIndex < getInstallationSteps()) { 
			try {	
				InstallerInputStream inputStream = getNextInstallerInputStream();

				// The subclass has already advanced currentInstallIndex, so skipping here cannot
				// loop forever.
				if(inputStream.is == null) 
				{
					currentTime = System.currentTimeMillis();
					continue;
				}
			
				File currentFile = new File(fileRoot, inputStream.filePath);
				
				// A parent path of this entry may exist on disk as a regular file from an earlier entry;
				//    delete it so the parent folders can be created.
				if(!currentFile.exists())
				{
					File actualFile = currentFile.getParentFile();
					while(actualFile != null)
					{
						if(actualFile.isFile())
						{
							actualFile.delete();
							break;
						}
						actualFile = actualFile.getParentFile();
					}
				}
				
				// If the file doesn't exist, then we need to create it and potentially
				//   create its parent folders as well
				if(!currentFile.exists())
				{
					if(!currentFile.getParentFile().exists())
					{
						currentFile.getParentFile().mkdirs();
					}
					
					try 
					{
						currentFile.createNewFile();
					}
					catch (IOException e) {	}
				}
			
				// Directory entries are only created, never written to.
				if(!currentFile.isDirectory())
				{
					FileOutputStream out = null;
					try 
					{
						 out = new FileOutputStream(currentFile);				
						int numRead;
						
						byte[] buf = new byte[256];				
		
						// read returns -1 at end of stream; the > 0 test also stops on a
						// zero-length read.
						while ((numRead = inputStream.is.read(buf, 0, buf.length)) > 0) 
						{
							out.write(buf, 0, numRead);
						}
						
						out.flush();
						out.close();
					}
					catch (IOException e) {
						// Both streams are closed and the partly written file removed before the
						// error ends the batch below.
						if (out != null)
							out.close();
						inputStream.is.close();
						currentFile.delete();
						throw e;
					}
				}
				
				inputStream.is.close();
				
			}catch (IOException e) {
				// The entry that failed is counted back, so the next call installs it again.
				currentInstallIndex--;
				break;
			}
		
			currentTime = System.currentTimeMillis();
		}
		
		refreshNeeded = false;
		return currentInstallIndex; //give back the current step so the caller can update the loading progress
	}
}
