package com.facebook;

// Stand-in for the Facebook SDK 3 (a sign-in and social service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * What the Graph stand-in answered to a request.
 */
public class Response
{
	private final Request request;

	Response(Request request)
	{
		this.request = request;
	}

	public Request getRequest()
	{
		return request;
	}
}
