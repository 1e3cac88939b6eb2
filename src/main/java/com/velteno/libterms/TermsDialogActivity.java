/*
 * Shows the terms layout and routes each of its five buttons through onClick. Accept reads the age
 * field and ends the activity with RESULT_OK only when the field parses to MINIMUM_AGE or more.
 * Decline asks for confirmation before it ends with RESULT_CANCELED. The three link buttons open
 * URLs taken from string resources. Any other outcome leaves the activity open behind an alert.
 */
package com.velteno.libterms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The terms and age gate dialog: accepting with an age of at least MINIMUM_AGE closes it with
 * RESULT_OK, declining and confirming closes it with RESULT_CANCELED.
 */
public class TermsDialogActivity extends Activity implements View.OnClickListener
{
	/**
	 * Inclusive bound: an entered age of 13 passes, while 12 shows the criteria-not-met alert.
	 */
	static final int MINIMUM_AGE = 13;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);
		// Every id here must exist in R.layout.terms, because findViewById returns null for a
		// missing id and the loop would then throw.
		int[] buttons = { R.id.velteno_acceptButton, R.id.velteno_declineButton, R.id.velteno_privacyButton,
				R.id.velteno_termsButton, R.id.velteno_eulaButton };
		for (int id : buttons)
		{
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.velteno_acceptButton)
			accept();
		else if (id == R.id.velteno_declineButton)
			decline();
		else if (id == R.id.velteno_privacyButton)
			openUrl(R.string.velteno_defaultPrivacyPolicyUrl);
		else if (id == R.id.velteno_termsButton)
			openUrl(R.string.velteno_defaultTermsOfServiceUrl);
		else if (id == R.id.velteno_eulaButton)
			openUrl(R.string.velteno_defaultEulaUrl);
	}

	private void accept()
	{
		String age = ((EditText) findViewById(R.id.velteno_ageEditText)).getText().toString();
		try
		{
			// trim lets " 15 " pass. Empty text, "15a" or a number outside int range throws
			// NumberFormatException and falls through to the alert.
			if (Integer.parseInt(age.trim()) >= MINIMUM_AGE)
			{
				setResult(RESULT_OK);
				finish();
				return;
			}
		}
		catch (NumberFormatException e)
		{
			// an empty or non-number age does not meet the criteria
		}
		// Reached both for a parsed age below MINIMUM_AGE and for unparsable text; the activity
		// stays open so the age can be entered again.
		new AlertDialog.Builder(this).setTitle(R.string.velteno_criteriaNotMetTitle)
				.setMessage(R.string.velteno_criteriaNotMetDescription).show();
	}

	private void decline()
	{
		// Declining does not finish at once: only the alert's positive button sets RESULT_CANCELED
		// and finishes, so dismissing the alert any other way leaves this activity open.
		new AlertDialog.Builder(this).setTitle(R.string.velteno_declineErrorTitle)
				.setMessage(R.string.velteno_declineErrorDescription)
				.setPositiveButton(R.string.velteno_declineErrorButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						setResult(RESULT_CANCELED);
						finish();
					}
				}).show();
	}

	private void openUrl(int urlId)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))));
	}
}
