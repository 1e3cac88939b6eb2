package com.google.android.vending.expansion.downloader.impl;

// Stand-in for Google Play's expansion downloader library, which no registry serves: a small working replacement
// with only the members that this project calls (see README.md, "Stand-ins").

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

/**
 * The download service. Before any download it asks Google Play's licence server, which can't be
 * had here: its stand-in refuses every check, so the service tells its client
 * STATE_FAILED_UNLICENSED and stops.
 */
public abstract class DownloaderService extends Service
{
	private int state = IDownloaderClient.STATE_IDLE;
	private Messenger client = null;
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE)
			{
				client = msg.replyTo;
				sendState();
			}
		}
	});

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (!licenceServerAllows(getPublicKey(), getSALT()))
		{
			state = IDownloaderClient.STATE_FAILED_UNLICENSED;
			sendState();
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	/** The licence server's stand-in: it refuses every check. */
	private static boolean licenceServerAllows(String publicKey, byte[] salt)
	{
		return false;
	}

	private void sendState()
	{
		if (client == null)
			return;
		try
		{
			client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
		}
		catch (RemoteException e)
		{
			Log.e("DownloaderService", "state not sent", e);
		}
	}
}
