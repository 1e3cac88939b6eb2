package com.zenbezo.installer;

import android.content.res.AssetManager;

import com.zenbezo.native_activity.HeloActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class APKInstaller extends Installer {

	AssetManager assetManager = null;
	
	String[] assetPaths;
	
	public APKInstaller(HeloActivity _activity) {
		super(_activity);
		assetManager = activity.getAssets();		
	}

	@Override
	public boolean onDownloadFinished() {
		return true;
	}

	/**
	 * The count is cached in installationSteps, so assetPaths.txt is parsed only on the first
	 * call.
	 */
	@Override
	public int getInstallationSteps() {
		if (installationSteps >=0 )
			return installationSteps;

		// The asset directory can't easily be listed together with its subdirectories,
		//   so the paths are stored ahead of time in assetPaths.txt: a count line followed by one path per line.
		// This following code will read that in and store the entries as complete file paths into assetPaths.
		try  
		{
			InputStream is = activity.getAssets().open("assetPaths.txt");
			BufferedReader br  = new BufferedReader(new InputStreamReader(is));
			int numberOfDirectories = Integer.parseInt(br.readLine());
			assetPaths = new String[numberOfDirectories];
			for(int i = 0; i < assetPaths.length; i++)
			{
				assetPaths[i] = br.readLine();
				// Drops the first two characters whenever "./" occurs anywhere, so this assumes
				// "./" only ever appears as a prefix.
				if(assetPaths[i].contains("./"))
				{
					assetPaths[i] = assetPaths[i].substring(2);
				}
				int screenSizeIndex = assetPaths[i].indexOf("SCREEN_SIZE");
				if(screenSizeIndex >= 0)
				{
					// Replace everything up to and including "SCREEN_SIZE" with the asset string minus its last character
					assetPaths[i] = assetPaths[i].substring(screenSizeIndex + 11);
					String lastPart = assetPaths[i];
					assetPaths[i] = assetString.substring(0,assetString.length()-1);
					assetPaths[i] += lastPart;					
				}
			}
			is.close();				
		} catch (IOException e) {}  
	    installationSteps = assetPaths.length;
		return installationSteps;
	}

	@Override
	public InstallerInputStream getNextInstallerInputStream() {
		InstallerInputStream inputStream = new InstallerInputStream();
		// No bounds check; the caller keeps currentInstallIndex below getInstallationSteps. The
		// index advances even when opening fails and the stream is left null.
		inputStream.filePath = assetPaths[currentInstallIndex];
		InputStream is = null;
		try {
			is = assetManager.open(assetPaths[currentInstallIndex], AssetManager.ACCESS_BUFFER);
		} catch (IOException e) {}
		inputStream.is = is;
		currentInstallIndex++;
		return inputStream;
	}

}
