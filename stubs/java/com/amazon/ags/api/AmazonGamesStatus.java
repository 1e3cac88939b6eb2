package com.amazon.ags.api;

// Stand-in for Amazon GameCircle (a sign-in service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * Why the service is not ready.
 */
public enum AmazonGamesStatus
{
	CANNOT_BIND,
	CANNOT_AUTHORIZE,
	NOT_AUTHORIZED,
	SERVICE_NOT_OPTED_IN,
	NOT_AUTHENTICATED
}
