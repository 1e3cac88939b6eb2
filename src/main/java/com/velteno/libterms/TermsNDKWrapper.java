package com.velteno.libterms;

import android.app.Activity;

/**
 * Holds the Terms that the native engine's calls into the terms library use.
 */
public class TermsNDKWrapper
{
	static Terms terms = null;

	public static void initTermsNDKWrapperFromJava(Activity activity, String gameName, Terms.TermsComplianceLevel complianceLevel)
	{
		terms = new Terms(activity);
	}
}
