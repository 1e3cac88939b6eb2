package com.amazon.inapp.purchasing;

// Stand-in for Amazon in-app purchasing (a billing service), which can't be had here: it lets this project's code run,
// with only the members that the project calls (see README.md, "Stand-ins").

/**
 * Where a purchase updates request starts; it goes to and from its string form.
 */
public final class Offset
{
	public static final Offset BEGINNING = new Offset("BEGINNING");

	private final String value;

	private Offset(String value)
	{
		this.value = value;
	}

	public static Offset fromString(String value)
	{
		return BEGINNING.value.equals(value) ? BEGINNING : new Offset(value);
	}

	@Override
	public String toString()
	{
		return value;
	}
}
