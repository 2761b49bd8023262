/*
 * Checks how the splash screen starts the app. With no network it shows an error toast and
 * finishes. A "live" backend leads to the category grid, with settings and sign credentials
 * stored. A "news" backend leads to the playlist screen. Every unusable startup answer ends with
 * the same toast, with the splash finished and nothing started.
 */
package com.apps.paktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	HttpServer server;

	@After
	public void stopServer() {
		// The no-network test starts no server, and the loop below stops one server per case, so
		// the field is checked and then cleared.
		if (server != null)
			server.stop(0);
		server = null;
	}

	@Test
	public void withoutNetworkItSaysSoAndCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are marked disconnected, so neither can count as a connection.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		// These are checked right after setup without waiting, so the failure must come during
		// setup itself.
		assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void liveStartStoresSettingsAndOpensTheCategoryGrid() throws Exception {
		server = BackendServer.start("live");
		// These are preset to "0", so the "1" checked below proves the startup answer overwrote
		// them.
		Global.admobinterstitialEnabled = "0";
		Global.apr = "0";

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = Background.nextStarted(splash);

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("channelsList").contains("\"categoryName\": \"Sports\""));
		assertTrue(splash.isFinishing());
		assertEquals("1", Global.admobinterstitialEnabled);
		assertEquals("1", Global.apr);
		// The two sign endpoints and their credentials must be stored in static fields on
		// MainActivity.
		assertEquals("http://localhost:8931/sign1", MainActivity.typeIURL);
		assertEquals("viewer1", MainActivity.typeIU);
		assertEquals("s3cret1", MainActivity.typeIPW);
		assertEquals("http://localhost:8931/sign2", MainActivity.typeIIURL);
		assertEquals("viewer2", MainActivity.typeIIU);
		assertEquals("s3cret2", MainActivity.typeIIPW);
	}

	@Test
	public void newsStartFetchesThePlaylistAndOpensIt() throws Exception {
		server = BackendServer.start("news");

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = Background.nextStarted(splash);

		assertEquals(CateActivity.class.getName(), next.getComponent().getClassName());
		JSONArray playlist = new JSONArray(next.getStringExtra("channelsPlayList"));
		assertEquals(3, playlist.length());
		assertEquals("Top Stories", playlist.getJSONObject(0).getString("name"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aStartWithoutAUsableAnswerSaysSoAndCloses() throws Exception {
		// The cases are: no server, an empty object, a category pointing at a missing JSON file,
		// and a body that is not JSON.
		String[] answers = { null, "{}", "{\"channelsCategories\": [{\"id\": \"news\", "
				+ "\"categoryName\": \"http://localhost:8931/files/missing.json\"}]}", "not json" };
		for (String startup : answers) {
			server = startup == null ? null : BackendServer.serve(startup);
			ShadowToast.reset();

			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			// Waits for finishing, since a failure may come only after a background request.
			Background.waitUntil(splash::isFinishing);

			assertEquals(startup, "Network Connection Error!", ShadowToast.getTextOfLatestToast());
			assertNull(startup, shadowOf(splash).getNextStartedActivity());
			// Stops this case's server before the next case starts its own.
			stopServer();
		}
	}
}
