/*
 * Drives the news path under Robolectric against a local backend started in "news" mode. The path
 * runs from splash, to the playlist screen, to a feed list, to a story. Helpers build each screen
 * from the intent the previous one starts, so extras pass along as in the app. Other tests cover
 * zoom, favourites saved to files, fling navigation, and the rate prompt that appears after
 * repeated category-screen launches.
 */
package com.apps.paktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsPathTest {

	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start("news");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static CateActivity playlist() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		return Robolectric.buildActivity(CateActivity.class, Background.nextStarted(splash)).setup().get();
	}

	static NewsListActivity feed(String url) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("xmlURL", url);
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
		// Waits, up to Background's limit, until the adapter field is set before any assertion
		// reads the list.
		Background.waitUntil(() -> list.adapter != null);
		return list;
	}

	/** The story at that position of the top feed, opened by a tap as the list opens it. */
	static NewsDetailActivity story(int position) throws Exception {
		NewsListActivity list = feed("http://localhost:8931/files/top.xml");
		// The story opens through a tap, so the detail screen gets the same extras the list sends.
		list.newsList.performItemClick(null, position, position);
		return Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aPlaylistTapOpensItsFeed() throws Exception {
		CateActivity cate = playlist();
		ListView list = (ListView) cate.findViewById(R.id.list);
		assertEquals("the type 0 item is left out", 2, list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(cate).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://localhost:8931/files/sport.xml", next.getStringExtra("xmlURL"));
	}

	@Test
	public void theFeedListsEveryStory() throws Exception {
		NewsListActivity list = feed("http://localhost:8931/files/top.xml");
		assertEquals(3, list.newsList.getAdapter().getCount());
		ViewGroup row = (ViewGroup) list.newsList.getAdapter().getView(2, null, list.newsList);
		assertEquals("Rail line opens", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Sat, 12 Dec 2026 09:30:00 +0500", ((TextView) row.findViewById(R.id.txtNewsdate)).getText().toString());
		// NewsList is static, so it holds the last loaded feed and can be read by index.
		assertEquals("Transport", NewsListActivity.NewsList.get(2).get(NewsListActivity.KEY_CATEGORY));
		assertEquals("a logo gives way to the fixed image", "http://i68.tinypic.com/2igloaa_th.jpg",
				NewsListActivity.NewsList.get(1).get(NewsListActivity.KEY_IMGURL_L));

		list.newsList.performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("Budget passed", detail.getStringExtra("title"));
		// The tapped position travels as "Itemposition", and -1 is only the default when the extra
		// is missing.
		assertEquals(0, detail.getIntExtra("Itemposition", -1));
	}

	@Test
	public void aFailedFeedSaysSoAndListsNothing() throws Exception {
		NewsListActivity list = feed("http://localhost:8931/files/missing.xml");
		assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A missing feed gives an alert and an empty list, not a crash.
		assertEquals(0, list.newsList.getAdapter().getCount());

		NewsListActivity notXml = feed("http://localhost:8931/files/image.png");
		assertEquals(0, notXml.newsList.getAdapter().getCount());
		// A PNG body does not parse as a feed, so the list stays empty and the progress dialog
		// must still be closed.
		assertFalse(notXml.progressDialog.isShowing());
	}

	@Test
	public void aStoryShowsItsTextAndZooms() throws Exception {
		// Font scale 2 is set before the screen is built; the zoom steps below are still expected
		// to change the size by one unit each.
		RuntimeEnvironment.setFontScale(2);
		NewsDetailActivity detail = story(2);
		assertEquals("Rail line opens", text(detail, R.id.txtNewsdetailTitle));
		assertEquals("Sat, 12 Dec 2026 09:30:00 +0500", text(detail, R.id.txtNewsdate));
		assertEquals("The new rail line opened to passengers & freight.", text(detail, R.id.txtdescription));
		ImageView image = (ImageView) detail.findViewById(R.id.list_image);
		// Polls until the downloaded 40-pixel-wide image has replaced the first drawable.
		Background.waitUntil(() -> image.getDrawable().getIntrinsicWidth() == 40);
		assertEquals("the backend's 40x30 image", 30, image.getDrawable().getIntrinsicHeight());

		TextView description = (TextView) detail.findViewById(R.id.txtdescription);
		ViewGroup zoom = (ViewGroup) detail.findViewById(R.id.DetailZoomControl);
		float size = description.getTextSize();
		zoom.getChildAt(1).performClick();
		// Child 1 grows the text by one unit and child 0 shrinks it. So one step up and two steps
		// down leave size − 1.
		assertEquals(size + 1, description.getTextSize(), 0.01);
		zoom.getChildAt(0).performClick();
		zoom.getChildAt(0).performClick();
		assertEquals(size - 1, description.getTextSize(), 0.01);
	}

	@Test
	public void favouritesAreSavedOneAfterAnother() throws Exception {
		// Stories 0 and 2 are saved in that order, and after each confirm the add button must be
		// disabled.
		for (int position : new int[] { 0, 2 }) {
			NewsDetailActivity detail = story(position);
			detail.findViewById(R.id.btn_Add_to_Favorit).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Favorites", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Background.waitUntil(() -> !dialog.isShowing());
			assertFalse(detail.findViewById(R.id.btn_Add_to_Favorit).isEnabled());
		}
		String saved = new WriteTempFiles(RuntimeEnvironment.getApplication()).Read_favorites_File("favoriteNews.xml");
		// Items must appear in save order, and the stored detail must keep the ampersand escaped
		// as &amp;.
		assertTrue(saved, saved.matches("<root><item><date>Fri.*<title>Budget passed</title>.*</item>"
				+ "<item>.*<title>Rail line opens</title><detail>The new rail line opened to passengers &amp; freight.</detail></item></root>"));
		assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("favoriteNews.txt").exists());
	}

	/**
	 * Sends down, move and up within 40 ms at a fixed y of 300, so only the x distance decides the
	 * direction.
	 */
	static void fling(NewsDetailActivity detail, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		detail.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		detail.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		detail.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void flingsOpenTheNextAndThePreviousStory() throws Exception {
		NewsDetailActivity detail = story(1);
		// A rightward fling from story 1 opens story 2, "Rail line opens".
		fling(detail, 50, 350);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals("Rail line opens", next.getStringExtra("title"));

		NewsDetailActivity third = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
		// A leftward fling from story 2 goes back to story 1, "Rain expected".
		fling(third, 350, 50);
		assertEquals("Rain expected", shadowOf(third).getNextStartedActivity().getStringExtra("title"));
	}

	/**
	 * Launch counts kept in preferences carry over between calls within a test. The result is the
	 * latest dialog ever shown, which may be an older one.
	 */
	static AlertDialog launchCategoriesUntilAsked(int launches) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CateActivity.class).putExtra("channelsPlayList", "[]");
		for (int i = 0; i < launches; i++)
			Robolectric.buildActivity(CateActivity.class, intent).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void afterEnoughLaunchesTheRatePromptOpensTheStore() throws Exception {
		// Six launches show no dialog; the seventh shows the prompt.
		assertEquals(null, launchCategoriesUntilAsked(6));
		AlertDialog prompt = launchCategoriesUntilAsked(1);
		assertEquals("Rate Pak TV", shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Background.waitUntil(() -> !prompt.isShowing());
		// The store intent is started from the application, so it is read from the application
		// shadow.
		assertEquals("market://details?id=com.apps.paktv", shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getDataString());
	}

	@Test
	public void laterAsksAgainAndNoThanksNeverDoes() throws Exception {
		AlertDialog prompt = launchCategoriesUntilAsked(7);
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Background.waitUntil(() -> !prompt.isShowing());
		// After "Later", six more launches leave the old dialog as the latest one, and the seventh
		// shows a new one.
		assertSame(prompt, launchCategoriesUntilAsked(6));
		AlertDialog again = launchCategoriesUntilAsked(1);
		assertNotSame(prompt, again);

		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Background.waitUntil(() -> !again.isShowing());
		// After "No thanks", ten more launches show nothing new.
		assertSame(again, launchCategoriesUntilAsked(10));
	}
}
