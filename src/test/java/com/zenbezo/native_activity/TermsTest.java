/*
 * Drives the age-gate dialog that HeloActivity starts. Each test first has the activity start
 * TermsDialogActivity, then builds that activity from the recorded intent. It fills in and clicks
 * the dialog's views by id, and checks three things: the alert that Robolectric recorded last,
 * whether the dialog is finishing, and the result code it set.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.velteno.libterms.R;
import com.velteno.libterms.TermsDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsTest
{
	TermsDialogActivity dialog;

	@Before
	public void displayAgeGate()
	{
		HeloActivity activity = Engine.launch();
		// initTermsSDK runs before displayAgeGate, the order this setup always uses.
		activity.initTermsSDK();
		activity.displayAgeGate();
		// Robolectric only records the started intent, so the dialog activity is built by hand
		// from that same intent below.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TermsDialogActivity.class.getName(), started.getComponent().getClassName());
		dialog = Robolectric.buildActivity(TermsDialogActivity.class, started).setup().get();
	}

	void accept(String age)
	{
		((EditText) dialog.findViewById(R.id.velteno_ageEditText)).setText(age);
		// The click alone decides acceptance; the age is read from the text field at that moment.
		dialog.findViewById(R.id.velteno_acceptButton).performClick();
	}

	void assertShown(int title, int message)
	{
		// Reads whichever alert was shown last, so it must be called right after the click that
		// shows it.
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(dialog.getString(title), shown.getTitle().toString());
		assertEquals(dialog.getString(message), shown.getMessage().toString());
	}

	@Test
	public void anAgeOf13Accepts()
	{
		accept("13");
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
	}

	@Test
	public void anAgeUnder13OrNoAgeDoesNotAccept()
	{
		// A number below 13, an empty field and text that is not a number must all be turned away;
		// the same dialog is reused because it never finishes.
		for (String age : new String[] { "12", "", "ten" })
		{
			accept(age);
			assertFalse(dialog.isFinishing());
			assertShown(R.string.velteno_criteriaNotMetTitle, R.string.velteno_criteriaNotMetDescription);
		}
	}

	@Test
	public void declineClosesTheDialogOnceConfirmed()
	{
		dialog.findViewById(R.id.velteno_declineButton).performClick();
		assertShown(R.string.velteno_declineErrorTitle, R.string.velteno_declineErrorDescription);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(dialog.isFinishing());
		assertEquals(dialog.getString(R.string.velteno_declineErrorButton), shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The finishing is checked only after Engine.idle has run the pending work that follows
		// the click.
		Engine.idle();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}

	@Test
	public void linkButtonsOpenTheirUrls()
	{
		int[][] links = { { R.id.velteno_privacyButton, R.string.velteno_defaultPrivacyPolicyUrl },
				{ R.id.velteno_termsButton, R.string.velteno_defaultTermsOfServiceUrl },
				{ R.id.velteno_eulaButton, R.string.velteno_defaultEulaUrl } };
		for (int[] link : links)
		{
			dialog.findViewById(link[0]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass reads only the
			// one its own click started.
			Intent view = shadowOf(dialog).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(dialog.getString(link[1]), view.getDataString());
		}
	}
}
