package com.facebook;

// Stand-in for the Facebook SDK 3 (a sign-in and social service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * Sends its requests when executed.
 */
public class RequestAsyncTask
{
	private final Request[] requests;

	public RequestAsyncTask(Request... requests)
	{
		this.requests = requests;
	}

	public RequestAsyncTask execute()
	{
		for (Request request : requests)
		{
			request.send();
		}
		return this;
	}
}
