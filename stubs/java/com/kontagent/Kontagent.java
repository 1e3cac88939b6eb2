package com.kontagent;

// Stand-in for the Kontagent analytics SDK (its server), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Analytics. The Kontagent server can't be reached: each call is written to the log under the
 * tag "Kontagent" with the values it was given.
 */
public final class Kontagent
{
	private static void send(String message)
	{
		Log.i("Kontagent", message);
	}

	private static String params(Map<String, String> optionalParams)
	{
		return optionalParams == null ? "" : " " + new TreeMap<String, String>(optionalParams);
	}

	public static void startSession(String apiKey, Context context, String mode)
	{
		send("startSession " + apiKey + " " + mode);
	}

	public static void startSession(String apiKey, Context context, String mode, boolean sendApplicationAdded)
	{
		send("startSession " + apiKey + " " + mode + " applicationAdded=" + sendApplicationAdded);
	}

	public static void stopSession()
	{
		send("stopSession");
	}

	public static void enableDebug()
	{
		send("enableDebug");
	}

	public static void disableDebug()
	{
		send("disableDebug");
	}

	public static void sendDeviceInformation(Map<String, String> optionalParams)
	{
		send("sendDeviceInformation" + params(optionalParams));
	}

	public static void customEvent(String eventName, Map<String, String> optionalParams)
	{
		send("customEvent " + eventName + params(optionalParams));
	}

	public static void revenueTracking(int value, Map<String, String> optionalParams)
	{
		send("revenueTracking " + value + params(optionalParams));
	}
}
