package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

public class GetUserIdResponse
{
	private final String userId;

	GetUserIdResponse(String userId)
	{
		this.userId = userId;
	}

	public String getUserId()
	{
		return userId;
	}
}
