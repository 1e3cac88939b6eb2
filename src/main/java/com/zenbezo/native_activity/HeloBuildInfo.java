/*
 * Gathers version, label and distribution-channel data into static fields that the getters read
 * later. initBuildInfo has to run first, or the getters return only their defaults. It reads the
 * version and label from the PackageManager, then loads package.properties from assets and maps
 * its package.vendor value onto a TargetType. Only the google vendor fills the expansion-file
 * records and the cached public key. getBuildType and getShouldUseHardwareScaling both derive
 * their answers from the stored target type.
 */
package com.zenbezo.native_activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HeloBuildInfo
{
	/**
	 * Each constant holds the exact, case-sensitive string that package.vendor must equal for
	 * initBuildInfo to select it.
	 */
	enum TargetType
	{
		TARGET_TYPE_NONE ("none"),
		TARGET_TYPE_GOOGLE_PLAY ("google"),
		TARGET_TYPE_AMAZON ("amazon"),
		TARGET_TYPE_SAMSUNG ("samsung"),
		TARGET_TYPE_CARRIER ("carrier");
		
		public final String stringRepresentation;

	    TargetType(String stringRepresentation) 
	    {
	        this.stringRepresentation = stringRepresentation;
	    }
	}

	enum BUILD_TYPE
	{
		BUILD_TYPE_NORMAL (0),
        BUILD_TYPE_PREMIUM (1);

        public final int result;

        BUILD_TYPE(int result)
        {
            this.result = result;
        }
	}

	/**
	 * Immutable record of an expansion file: whether it is the main or patch file, its version,
	 * and its size as read from the properties.
	 */
	public static class XAPKFile
	{
    	public final boolean mIsMain;
    	public final int mFileVersion;
    	public final long mFileSize;

    	XAPKFile(boolean isMain, int fileVersion, long fileSize)
    	{
    		mIsMain = isMain;
    		mFileVersion = fileVersion;
    		mFileSize = fileSize;
    	}
	}
	
	/**
	 * Stays SAMSUNG when the properties asset is missing or the vendor matches nothing, so
	 * getBuildType then reports PREMIUM.
	 */
	private static TargetType targetType = TargetType.TARGET_TYPE_SAMSUNG;
	/**
	 * Remains null unless the vendor is google and package.obbfile.size parses as a long.
	 */
	static XAPKFile mainExpansionFileInfo = null;
	static XAPKFile patchExpansionFileInfo = null;
	/**
	 * Properties.getProperty returns null for an absent key, so the google branch can set this to
	 * null instead of a string.
	 */
	static String cachedGooglePublicKey = "";
	
	static String versionName = "";
	static String applicationLabel = "";
	static int versionCode = 0;
	
	public static void initBuildInfo(HeloActivity activity)
	{
		// Read versionName and versionCode
		try 
		{
			
			// If this throws NameNotFoundException, control jumps to the outer catch, so
			// versionCode stays 0 and applicationLabel stays "".
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			
			// Application Label
			{
				final PackageManager pm = activity.getApplicationContext().getPackageManager();
				ApplicationInfo ai = null;
				try {
					ai = pm.getApplicationInfo( activity.getPackageName(), 0);
				}catch (final NameNotFoundException e) {
					// label falls back to "(unknown)"
				}
				applicationLabel = (String)(ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
			}			

		} 	catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		Properties properties = new Properties();
		InputStream src = null;
		try
		{
			// A missing asset throws IOException, which the empty catch swallows, leaving every
			// vendor-dependent field at its default.
			src = activity.getAssets().open("package.properties");
			properties.load(src);
			
			// A missing or unmatched vendor string falls through every branch and keeps the current
			// target type.
			String targetTypeString = properties.getProperty("package.vendor", "");

        	if(targetTypeString.equals(TargetType.TARGET_TYPE_NONE.stringRepresentation))
        	{
        		targetType = TargetType.TARGET_TYPE_NONE;
        	}
        	else if(targetTypeString.equals(TargetType.TARGET_TYPE_GOOGLE_PLAY.stringRepresentation))
        	{
        		targetType = TargetType.TARGET_TYPE_GOOGLE_PLAY;
        		
            	// Long.parseLong throws NumberFormatException when the size is absent or
            	// malformed. The main record then stays null and the key is not cached, but
            	// targetType is already GOOGLE_PLAY. For example, a size of "52428800" yields
            	// XAPKFile(true, versionCode, 52428800).
            	try
            	{
    	        	// Store xAPK file info
    	        	mainExpansionFileInfo = new XAPKFile(true, versionCode, Long.parseLong(properties.getProperty("package.obbfile.size")));
    	        	// The patch entry always gets version 0 and size 0.
    	        	patchExpansionFileInfo = new XAPKFile(false, 0, 0);
    	        	
    	        	// Cache the public google key
    	        	cachedGooglePublicKey = properties.getProperty("package.google.key");
    	        	Log.d("HELO_PRINT_DEBUG", "getGooglePublicKey set: " + cachedGooglePublicKey);
            	}     	
            	catch (NumberFormatException e) 
            	{
            	  e.printStackTrace();
            	}    		
        	}
        	else if(targetTypeString.equals(TargetType.TARGET_TYPE_AMAZON.stringRepresentation))
        	{
        		targetType = TargetType.TARGET_TYPE_AMAZON;
        	}
        	else if(targetTypeString.equals(TargetType.TARGET_TYPE_SAMSUNG.stringRepresentation))
        	{
        		targetType = TargetType.TARGET_TYPE_SAMSUNG;
        	}
        	else if(targetTypeString.equals(TargetType.TARGET_TYPE_CARRIER.stringRepresentation))
        	{
        		targetType = TargetType.TARGET_TYPE_CARRIER;
        	}
        	
			// Reached only when loading and parsing succeed.
			src.close();
		}
		catch (IOException e)
		{
			
		}
	}
	
	public static TargetType getTargetType()
	{
		return targetType;
	}
	
	/**
	 * SAMSUNG and CARRIER map to PREMIUM; every other target falls through the switch and keeps
	 * NORMAL.
	 */
	public static BUILD_TYPE getBuildType()
	{
		BUILD_TYPE buildType = BUILD_TYPE.BUILD_TYPE_NORMAL;
		
		switch(getTargetType())
		{
			case TARGET_TYPE_SAMSUNG:
			case TARGET_TYPE_CARRIER:
				buildType = BUILD_TYPE.BUILD_TYPE_PREMIUM;
				break;
		}
		
		return buildType;
	}

	public static XAPKFile getMainExpansionFileInfo()
	{
		return mainExpansionFileInfo;
	}
	
	public static XAPKFile getPatchExpansionFileInfo()
	{
		return patchExpansionFileInfo;
	}
	
	public static String getGooglePublicKey()
	{
		Log.d("HELO_PRINT_DEBUG", "getGooglePublicKey obtained: " + cachedGooglePublicKey);
		return cachedGooglePublicKey;
	}
	
	public static String getVersionName()
	{
		return versionName;
	}
	
	public static int getVersionCode()
	{
		return versionCode;
	}
	
	public static String getApplicationLabel()
	{
		return applicationLabel;
	}
	
	/**
	 * Returns false only for AMAZON; every other target type returns true.
	 */
	public static boolean getShouldUseHardwareScaling()
	{
		boolean bUseHardwareScaling = true;
		switch(getTargetType())
		{
			case TARGET_TYPE_AMAZON:
				bUseHardwareScaling = false;
				break;
		}
		
		return(bUseHardwareScaling);
	}
}
