package com.google.android.vending.expansion.downloader;

// Stand-in for Google Play's expansion downloader library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * The service's side of the messaging, as its clients reach it.
 */
public class DownloaderServiceMarshaller
{
	public static final int MSG_REQUEST_CLIENT_UPDATE = 1;

	/**
	 * A proxy that sends its calls as messages to the service's Messenger.
	 */
	public static IDownloaderService CreateProxy(final Messenger service)
	{
		return new IDownloaderService() {
			public void onClientUpdated(Messenger clientMessenger)
			{
				Message message = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
				message.replyTo = clientMessenger;
				try
				{
					service.send(message);
				}
				catch (RemoteException e)
				{
					Log.e("DownloaderService", "client update not sent", e);
				}
			}
		};
	}
}
