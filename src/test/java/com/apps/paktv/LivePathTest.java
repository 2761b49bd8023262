/*
 * Drives the live-TV path under Robolectric against a local backend started in "live" mode. Before
 * each test the splash screen runs and its started intent is kept. The grid and the channel lists
 * are then built from the intents that each tap starts. Tests tap items and check the player
 * intents, dialogs or ad log entries that follow. They set Global fields directly, so each test
 * fixes the ones it depends on. The server is stopped after every test.
 */
package com.apps.paktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LivePathTest {

	static final String MPEG_URL = "application/x-mpegURL";
	HttpServer server;
	Intent mainIntent;

	@Before
	public void startUp() throws Exception {
		server = BackendServer.start("live");
		// This value is the base that withAprZeroATapShowsTheGrowingFrequency expects. The first
		// tap's message holds 87.67 + 10.97, and each later tap adds 10.97 again.
		Global.fre = 87.67;
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Each grid() call reuses this intent, so the splash runs only once per test.
		mainIntent = Background.nextStarted(splash);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	MainActivity grid() {
		return Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
	}

	/** The channel list of the grid's category at that position. */
	ChannelsActivity channels(int category) throws Exception {
		MainActivity main = grid();
		tap(main.listView, category);
		// nextStarted polls, so a start that comes after background work is still caught.
		return Robolectric.buildActivity(ChannelsActivity.class, Background.nextStarted(main)).setup().get();
	}

	static void tap(android.widget.AbsListView list, int position) {
		// The view passed is null and the id equals the position, so a click listener sees only
		// the position.
		list.performItemClick(null, position, position);
	}

	@Test
	public void gridListsTheCategoriesAndATapOpensItsChannels() throws Exception {
		MainActivity main = grid();
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Sports", ((TextView) cell.findViewById(R.id.item_text)).getText().toString());
		// The cell is built straight from the adapter, and its image is checked only for having a
		// drawable.
		assertNotNull(((android.widget.ImageView) cell.findViewById(R.id.item_image)).getDrawable());

		tap(grid, 1);
		ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, Background.nextStarted(main))
				.setup().get();
		ListView list = (ListView) channels.findViewById(R.id.list);
		assertEquals("the type 0 channel is left out", 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Cricket", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aPlainStreamPlaysInMxPlayer() throws Exception {
		ChannelsActivity channels = channels(0);
		tap(channels.listView, 2);

		// The start is read without waiting, so a plain stream must start the player within the
		// tap itself.
		Intent play = shadowOf(channels).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://localhost:8931/live/news3.m3u8", play.getDataString());
		assertEquals(MPEG_URL, play.getType());
		assertEquals("com.mxtech.videoplayer.ad", play.getPackage());
	}

	@Test
	public void signedStreamsPlayWithTheSignTheBackendGives() throws Exception {
		ChannelsActivity channels = channels(0);

		tap(channels.listView, 0);
		// Unlike the plain stream, this waits for the start, since the URL needs a sign fetched
		// from the backend first.
		String typeOne = Background.nextStarted(channels).getDataString();
		assertTrue(typeOne, typeOne.matches("http://localhost:8931/live/news1\\.m3u8\\?wmsAuthSign=[A-Za-z0-9_-]{20,}"));

		tap(channels.listView, 1);
		String typeTwo = Background.nextStarted(channels).getDataString();
		// The second sign type appends a 64-hex-digit token and a numeric expires value, instead
		// of a single query parameter.
		assertTrue(typeTwo, typeTwo.matches("http://localhost:8931/live/news2\\.m3u8\\?token=[0-9a-f]{64}&expires=\\d+"));
	}

	@Test
	public void withAprZeroATapShowsTheGrowingFrequency() throws Exception {
		ChannelsActivity channels = channels(0);
		// This is set after the channel list is built, so only the taps below see it.
		Global.apr = "0";

		tap(channels.listView, 2);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Open News", shadowOf(first).getTitle().toString());
		// The expected text is built as a Java double sum, in the same order. For example, 87.67 +
		// 10.97 is formatted with Double.toString, so any rounding in the sum must match exactly.
		assertTrue(shadowOf(first).getMessage().toString().contains(":" + (87.67 + 10.97) + " Or"));
		tap(channels.listView, 2);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains(":" + (87.67 + 10.97 + 10.97) + " Or"));
		assertNull("nothing plays", shadowOf(channels).getNextStartedActivity());
	}

	@Test
	public void aFolderOpensItsOwnChannels() throws Exception {
		ChannelsActivity channels = channels(0);
		tap(channels.listView, 3);

		Intent nested = shadowOf(channels).getNextStartedActivity();
		// Position 3 is a folder, so it opens another ChannelsActivity instead of a player.
		assertEquals(ChannelsActivity.class.getName(), nested.getComponent().getClassName());
		ChannelsActivity folder = Robolectric.buildActivity(ChannelsActivity.class, nested).setup().get();
		assertEquals(2, folder.listView.getAdapter().getCount());
		tap(folder.listView, 1);
		assertEquals("http://localhost:8931/live/regional2.m3u8",
				shadowOf(folder).getNextStartedActivity().getDataString());
	}

	/**
	 * Registers a fake activity with an ACTION_VIEW filter in the DEFAULT category for one scheme,
	 * so intent resolution under checkActivities(true) can find it.
	 */
	static void install(String packageName, String scheme, String type) throws Exception {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		if (type != null)
			filter.addDataType(type);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void withoutTheFreePlayerTheProOnePlays() throws Exception {
		// With checkActivities on, a start that nothing resolves fails, so the app must pick a
		// player that is actually installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		install("com.mxtech.videoplayer.pro", "http", MPEG_URL);
		ChannelsActivity channels = channels(0);

		tap(channels.listView, 2);
		assertEquals("com.mxtech.videoplayer.pro", shadowOf(channels).getNextStartedActivity().getPackage());
		// A signed stream must pick the same installed player as a plain one.
		tap(channels.listView, 0);
		assertEquals("com.mxtech.videoplayer.pro", Background.nextStarted(channels).getPackage());
	}

	@Test
	public void withoutAnyPlayerTheInstallDialogOffersTheStore() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Only an https handler is installed, so there is no player and no market handler.
		install("com.example.browser", "https", null);
		ChannelsActivity channels = channels(0);
		tap(channels.listView, 3);
		// The folder is opened and destroyed first, so the check below proves the dialog belongs
		// to the parent list.
		Robolectric.buildActivity(ChannelsActivity.class, shadowOf(channels).getNextStartedActivity()).setup().destroy();

		tap(channels.listView, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MX Player not installed", shadowOf(dialog).getTitle().toString());
		assertSame("not the closed folder's", channels, ((ContextWrapper) dialog.getContext()).getBaseContext());
		// The negative button only closes the dialog and starts nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Background.waitUntil(() -> !dialog.isShowing());
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(channels).getNextStartedActivity());

		tap(channels.listView, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// With no market handler, the positive button falls back to the store's https page.
		assertEquals("no store app: the web page",
				"https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en",
				Background.nextStarted(channels).getDataString());

		// Once a market handler exists, the same button uses the market URI instead.
		install("com.example.store", "market", null);
		tap(channels.listView, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.mxtech.videoplayer.ad",
				Background.nextStarted(channels).getDataString());
	}

	/**
	 * Ad calls are seen only as log entries whose tag and message match exactly.
	 */
	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	@Test
	public void theFlagsPickTheBannerAndOneAdATap() throws Exception {
		// Each row holds four flag values, followed by the ad class and method one tap must log.
		// The interstitial flag wins over the others. With it off, startapp wins, then appnext.
		// With all three off, the last row still expects StartAppAd.
		String[][] cases = { // admob interstitial, startapp, appnext, banner -> the ad that a tap shows
				{ "1", "1", "1", "0", "InterstitialAd", "show" }, { "0", "1", "1", "1", "StartAppAd", "showAd" },
				{ "0", "0", "1", "0", "Appnext", "showBubble" }, { "0", "0", "0", "1", "StartAppAd", "showAd" } };
		for (String[] flags : cases) {
			Global.admobinterstitialEnabled = flags[0];
			Global.startappinterstitailenabled = flags[1];
			Global.appnextAddsEnabled = flags[2];
			Global.admobBannerEnabled = flags[3];
			// The log is cleared before building the grid and again before the tap, so only the
			// tap's entries are checked.
			ShadowLog.clear();
			MainActivity main = grid();
			// The banner counts as shown when the ad view has a background, and only flag value
			// "1" shows it.
			assertEquals(flags[3].equals("1"), main.findViewById(R.id.adView123).getBackground() != null);

			ShadowLog.clear();
			tap(main.listView, 0);
			String picked = flags[4];
			for (String[] ad : new String[][] { { "InterstitialAd", "show" }, { "StartAppAd", "showAd" },
					{ "Appnext", "showBubble" } })
				assertEquals(picked + " alone", ad[0].equals(picked), logged(ad[0], ad[1]));
		}
	}
}
