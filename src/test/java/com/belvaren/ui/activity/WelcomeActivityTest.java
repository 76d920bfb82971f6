/*
 * Robolectric tests of the welcome screen and the path it takes to MainActivity. On start it shows
 * AdFlashFragment and starts InitService with the action "initService", and only after a delay
 * does it open MainActivity and finish. startAndAwaitMain runs that path and is shared by the
 * first three tests. Those tests then check the channel rows ChannelListDbTask holds, the effect
 * of the first-run flag, and what happens when the portal's type-list route fails. The last test
 * checks that jump opens an address with ACTION_VIEW.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvaren.TestSupport;
import com.belvaren.modle.NewsChannelBean;
import com.belvaren.services.InitService;
import com.belvaren.ui.fragments.welcome.AdFlashFragment;
import com.belvaren.utils.EventUtils;
import com.belvaren.utils.db.ChannelListDbTask;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Joins the tids in list order with single spaces, so an expected string such as "13 12 11"
	 * checks both the content and the order; an empty list gives "".
	 */
	private static String tids(List<NewsChannelBean> list) {
		StringBuilder sb = new StringBuilder();
		for (NewsChannelBean b : list) {
			sb.append(b.getTid()).append(' ');
		}
		return sb.toString().trim();
	}

	/** Starts the welcome screen and runs until it opens MainActivity. */
	private WelcomeActivity startAndAwaitMain() {
		WelcomeActivity welcome = TestSupport.start(WelcomeActivity.class, null);
		assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.welcome_frame) instanceof AdFlashFragment);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(InitService.class.getName(), service.getComponent().getClassName());
		assertEquals("initService", service.getAction());
		// The service is created and given two start commands, with ids 1 and 2, so the next
		// assertion checks that the "days" counter stays at 1 even though the service started
		// twice.
		Robolectric.buildService(InitService.class, service).create().startCommand(0, 1).startCommand(0, 2);
		assertEquals("a day of use counts once", 1, app.getSharedPreferences(EventUtils.PREFS, 0).getInt("days", 0));
		TestSupport.run(1500);
		// After 1500 of running, no activity may have started yet; MainActivity is expected only
		// later, when awaitStarted returns it.
		assertNull("MainActivity waits for the splash", TestSupport.nextStarted());
		Intent next = TestSupport.awaitStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		return welcome;
	}

	@Test
	public void startSavesChannelsAndOpensMain() {
		// A row with tid "2" and sort order "9" is stored under "tuijian" before the start, so the
		// checks after the run show how saving merges with a row that already exists.
		ChannelListDbTask task = new ChannelListDbTask(app);
		NewsChannelBean stored = new NewsChannelBean();
		stored.setTid("2");
		stored.setSort_order("9");
		task.saveList(Arrays.asList(stored), "tuijian");
		startAndAwaitMain();
		assertEquals(4, task.findList("tuijian").size());
		// The stored row still reads sort order "9", so the start did not overwrite it, and
		// "tuijian" holds four rows.
		assertEquals("9", task.find(stored).getSort_order());
		assertEquals("13 12 11", tids(task.findList("xingzheng")));
		assertEquals("22 21", tids(task.findList("zimeiti")));
		// The chosen list ends with tid 2, after tid 3, which is consistent with its kept sort
		// order "9".
		assertEquals("0 1 3 2", tids(task.findChoiceList()));
	}

	@Test
	public void recommendedChannelsAreChosenOnTheFirstRunOnly() {
		// With isFirstRun already false in the "share" preferences, the run must still store the
		// four recommended channels but choose none of them.
		app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
		startAndAwaitMain();
		ChannelListDbTask task = new ChannelListDbTask(app);
		assertEquals(4, task.findList("tuijian").size());
		assertTrue(task.findChoiceList().isEmpty());
	}

	@Test
	public void opensMainWhenThePortalFailsOrAnswersNonsense() {
		PortalServer portal = TestSupport.portal();
		// The real handler is kept so the finally block can put it back; the route then answers an
		// HTML body with status 200, which is not JSON.
		PortalServer.Handler real = portal.handler("Type/getTypeListCacheV2");
		portal.route("Type/getTypeListCacheV2", r -> PortalServer.text(200, "<html>busy</html>"));
		try {
			startAndAwaitMain();
			// An answer that cannot be read stores no channel rows at all.
			assertTrue(new ChannelListDbTask(app).findAll().isEmpty());
			// Second case: valid JSON whose data is null.
			portal.route("Type/getTypeListCacheV2", r -> PortalServer.json(200, "ok", null));
			startAndAwaitMain();
			// Third case: pointing http.proxyPort at port 1 makes the portal unreachable, so the
			// start must cope with a failed connection.
			System.setProperty("http.proxyPort", "1");
			startAndAwaitMain();
		} finally {
			// Puts back the portal's own port and its real handler so later tests see the normal
			// portal.
			System.setProperty("http.proxyPort", String.valueOf(portal.port()));
			portal.route("Type/getTypeListCacheV2", real);
		}
	}

	@Test
	public void jumpOpensTheAddress() {
		WelcomeActivity welcome = TestSupport.start(WelcomeActivity.class, null);
		// jump is called directly, and the next started activity must be ACTION_VIEW with exactly
		// that address as its data.
		welcome.jump("http://ad.example/page");
		Intent view = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://ad.example/page"), view.getData());
	}
}
