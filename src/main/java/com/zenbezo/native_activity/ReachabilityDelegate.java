package com.zenbezo.native_activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ReachabilityDelegate
{
	enum NetworkStatus
	{
		NotReachable (0),
		ReachableViaWiFi (1),
		ReachableViaWWAN (2);

		public final int result;
		
		NetworkStatus(int result) 
		{
			this.result = result;
		}
	}
	
	/**
	 * Wi-Fi is checked first, then mobile, then the active network. "Connecting" counts as
	 * reachable, so this can report reachability before a link is usable.
	 */
	NetworkStatus getCurrentReachabilityStatus(HeloActivity activity)
	{
		final ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkStatus retVal = NetworkStatus.NotReachable;
		
		// Check wifi network info
		NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if((netInfo != null ) && (netInfo.isConnectedOrConnecting()))
		{
			retVal = NetworkStatus.ReachableViaWiFi;
		}
		else
		{
			// Check the mobile network info
			netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if((netInfo != null ) && (netInfo.isConnectedOrConnecting()))
			{
				retVal = NetworkStatus.ReachableViaWWAN;
			}
			else
			{
				// Check finally for the active network info (this is to handle cases when the other cases might fail)
				netInfo = conMgr.getActiveNetworkInfo();
				if ((netInfo != null ) && (netInfo.isConnectedOrConnecting())) 
				{
					// Any other active network type is reported as WWAN, since the enum has no
					// other reachable value.
					retVal = NetworkStatus.ReachableViaWWAN;
				}
			}
		}
	
		return retVal;
	}
}
