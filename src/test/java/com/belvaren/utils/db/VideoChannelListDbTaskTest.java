/*
 * Robolectric test of VideoChannelListDbTask. Saving a list under a category must replace that
 * category's earlier rows. The unchosen list, asked for with no category, must cover both saved
 * categories and leave out the chosen channel.
 */
package com.belvaren.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvaren.modle.VideoChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoChannelListDbTaskTest {
	/**
	 * Unlike the helper in the news test, sort_order here equals the tid.
	 */
	static VideoChannelBean channel(String tid) {
		VideoChannelBean b = new VideoChannelBean();
		b.setTid(tid);
		b.setCnname("v" + tid);
		b.setSort_order(tid);
		return b;
	}

	@Test
	public void savedListsChoicesAndTheUnchosenRest() {
		VideoChannelListDbTask task = new VideoChannelListDbTask(RuntimeEnvironment.getApplication());
		task.saveList(Arrays.asList(channel("31"), channel("32")), "videocommon");
		task.saveList(Arrays.asList(channel("41")), "other");
		task.saveList(Arrays.asList(channel("33"), channel("34")), "videocommon");
		// Tid 31 was dropped when videocommon was saved again with 33 and 34.
		assertNull(task.find(channel("31")));
		assertEquals("videocommon", task.find(channel("33")).getCategory());
		task.addChoice(channel("33"));
		// Tid 9 was never saved in any list, and the unchosen list below does not include it.
		task.addChoice(channel("9"));
		assertTrue(task.isChoice("33"));
		assertFalse(task.isChoice("34"));
		// With 33 chosen, the rest is 41 from other and 34. Copying into an ArrayList of
		// NewsChannelBean lets the news test's tids helper read them.
		assertEquals(Arrays.asList("41", "34"), ChannelListDbTaskTest.tids(new java.util.ArrayList<com.belvaren.modle.NewsChannelBean>(task.findNOChoiceList())));
	}
}
