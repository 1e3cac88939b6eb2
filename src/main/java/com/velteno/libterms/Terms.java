package com.velteno.libterms;

import android.app.Activity;
import android.content.Intent;

/**
 * The terms library's entry point for one activity: it opens the terms and age gate dialog.
 */
public class Terms
{
	public enum TermsComplianceLevel
	{
		TERMS_COMPLIANCE_LEVEL_AGE_SENSITIVE
	}

	private final Activity activity;

	public Terms(Activity activity)
	{
		this.activity = activity;
	}

	public Intent intentForTermsDialogActivity()
	{
		return new Intent(activity, TermsDialogActivity.class);
	}
}
