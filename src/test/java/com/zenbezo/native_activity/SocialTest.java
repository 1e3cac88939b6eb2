/*
 * Exercises HeloActivity's Facebook login, posting and Open Graph actions through FBManager, and
 * its analytics calls. What each call sends is read from the messages logged under the Graph and
 * Kontagent tags. launch logs out and clears the log, so each test starts signed out with no
 * earlier entries. Login and posting complete on the main looper, so idle follows each call before
 * results or logs are checked.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zenbezo.facebook.FBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Facebook and analytics, which every store builds. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest
{
	HeloActivity activity;

	@Before
	public void launch()
	{
		activity = Engine.launch();
		activity.logout();
		Engine.idle();
		ShadowLog.clear();
	}

	/**
	 * Returns one tag's messages in logging order, which the tests index by position.
	 */
	static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void loginWithTheUiSucceedsAndWithoutItNeedsAnEarlierSession()
	{
		// A login without the UI needs an earlier session, and just after logout there is none, so
		// it answers 2 and stays logged out.
		activity.login(false);
		Engine.idle();
		assertEquals(2, activity.getLoginResponse());
		assertFalse(activity.isLoggedIn());

		activity.login(true);
		Engine.idle();
		assertEquals(1, activity.getLoginResponse());
		assertTrue(activity.isLoggedIn());

		activity.logout();
		Engine.idle();
		assertFalse(activity.isLoggedIn());
		// Once logged out, post returns false.
		assertFalse(activity.post("n", "c", "d", "l", "p"));
	}

	@Test
	public void postsAreSentOnceThePublishPermissionsAreGranted()
	{
		activity.login(true);
		Engine.idle();
		assertTrue(activity.post("name", "caption", "description", "link", "picture"));
		Engine.idle();
		// The second post is made before idle, yet both reach the Graph log: the first in full and
		// the second starting with its caption.
		assertTrue(activity.post("second", "c", "d", "l", "p"));
		// Type 2 is expected to give the same object URL as ACTION_TYPE_UNLOCK, which is why the
		// URL below is built with that action type.
		activity.postFeed("42", "ns", 2, "Sword & Shield", "won in a duel", "image");
		Engine.idle();

		List<String> graph = logged("Graph");
		assertEquals(3, graph.size());
		// The expected text lists the parameters in key order.
		assertEquals("POST me/feed {caption=caption, description=description, link=link, name=name, picture=picture}", graph.get(0));
		assertTrue(graph.get(1).startsWith("POST me/feed {caption=c"));
		String url = activity.fbManager.getURL("42", "ns", FBManager.ACTION_TYPE.ACTION_TYPE_UNLOCK, "Sword & Shield", "won in a duel", "image");
		assertEquals("POST me/ns:unlock {lore_fragment=" + url + "}", graph.get(2));
		Map<String, String> query = new HashMap<String, String>();
		// Splits the query on & and = and decodes each value, so "Sword & Shield" comes back whole
		// only if getURL encoded its ampersand.
		for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
		{
			query.put(pair.substring(0, pair.indexOf('=')), Uri.decode(pair.substring(pair.indexOf('=') + 1)));
		}
		assertEquals("ns:lore_fragment", query.get("og:type"));
		assertEquals("Sword & Shield", query.get("og:title"));
		assertEquals("won in a duel", query.get("og:description"));
	}

	@Test
	public void aPostMadeBeforeTheFirstLoginIsSentOnceTheSessionOpens() throws Exception
	{
		Field session = FBManager.class.getDeclaredField("session");
		session.setAccessible(true);
		// Clearing the static session through reflection returns FBManager to its state before any
		// login; the post then waits, and opening the session sends it.
		session.set(null, null);
		activity.fbManager.post("name", "caption", "description", "link", "picture");
		assertTrue(logged("Graph").isEmpty());
		activity.login(true);
		Engine.idle();
		assertEquals(1, logged("Graph").size());
	}

	@Test
	public void analyticsReachTheServerWithTheirValues()
	{
		// The true call logs a test session and enables debug; the false call logs a production
		// session and then disables debug.
		activity.startSession("key", true);
		activity.startSession("key", false);
		activity.sendDeviceInfo("1.0");
		activity.logEvent("start");
		activity.logEvent("level", new String[] { "n" }, new String[] { "3" });
		// An event with empty key and value arrays is logged like one without them, with no
		// braces.
		activity.logEvent("empty", new String[0], new String[0]);
		activity.logMonetization(99);
		activity.logMonetization(199, new String[] { "sku" }, new String[] { "gems" });
		activity.stopSession();

		List<String> sent = logged("Kontagent");
		assertEquals("startSession key test", sent.get(0));
		assertEquals("enableDebug", sent.get(1));
		assertEquals("startSession key production applicationAdded=true", sent.get(2));
		assertEquals("disableDebug", sent.get(3));
		assertTrue(sent.get(4).startsWith("sendDeviceInformation {d="));
		assertTrue(sent.get(4).endsWith(", v_maj=1.0}"));
		assertEquals("customEvent start", sent.get(5));
		assertEquals("customEvent level {n=3}", sent.get(6));
		assertEquals("customEvent empty", sent.get(7));
		assertEquals("revenueTracking 99", sent.get(8));
		assertEquals("revenueTracking 199 {sku=gems}", sent.get(9));
		assertEquals("stopSession", sent.get(10));
	}
}
