package com.facebook;

// Stand-in for the Facebook SDK 3 (a sign-in and social service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook login session. Facebook can't be reached: opening with the login UI always signs in,
 * and the token is kept until closeAndClearTokenInformation, so that a later open without the UI
 * reuses it.
 */
public class Session
{
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest
	{
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions)
		{
			this.permissions = permissions;
		}
	}

	private static boolean tokenCached = false;

	private final StatusCallback callback;
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = null;

	private Session(StatusCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Opens a session and calls back OPENED; without the login UI only a cached token opens it,
	 * otherwise it calls back CLOSED_LOGIN_FAILED.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
	{
		Session session = new Session(callback);
		if (allowLoginUI)
			tokenCached = true;
		session.setState(tokenCached ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED);
		return session;
	}

	private void setState(SessionState newState)
	{
		state = newState;
		callback.call(this, newState, null);
	}

	public boolean isOpened()
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions()
	{
		return new ArrayList<String>(permissions);
	}

	/**
	 * Grants the asked permissions and calls back OPENED_TOKEN_UPDATED.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request)
	{
		permissions.addAll(request.permissions);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void closeAndClearTokenInformation()
	{
		tokenCached = false;
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	/**
	 * True when the result answers a login or permissions screen that this session opened; the
	 * stand-in answers those at once and opens none, so no result is its own.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
