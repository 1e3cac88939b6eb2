package com.amazon.ags.api;

// Stand-in for Amazon GameCircle (a sign-in service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * The signed-in games client.
 */
public interface AmazonGames
{
}
