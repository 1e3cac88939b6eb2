package com.facebook;

// Stand-in for the Facebook SDK 3 (a sign-in and social service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * A Graph API request. The Graph API can't be reached: its stand-in logs the request under the
 * tag "Graph" and answers it.
 */
public class Request
{
	public interface Callback
	{
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
	{
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/**
	 * Sends the request to the Graph stand-in, which logs, for example,
	 * "POST me/feed {caption=c, name=n}", then completes it to the callback.
	 */
	void send()
	{
		StringBuilder params = new StringBuilder();
		for (String key : new TreeSet<String>(parameters.keySet()))
		{
			params.append(params.length() == 0 ? "" : ", ").append(key).append('=').append(parameters.get(key));
		}
		Log.i("Graph", httpMethod + " " + graphPath + " {" + params + "}");
		if (callback != null)
			callback.onCompleted(new Response(this));
	}
}
