/*
 * Robolectric tests of ChannelListDbTask on the application's database. The first test saves lists
 * under two categories and expects a later save to one category to replace only that category's
 * rows. The second saves three channels, marks them all as choices, and checks how the choices are
 * ordered, queried, cancelled and left out of the category's unchosen list.
 */
package com.belvaren.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvaren.modle.NewsChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelListDbTaskTest {
	/**
	 * Builds a channel named "c" plus its tid; sort_order is passed separately so a test can order
	 * channels apart from their tids.
	 */
	static NewsChannelBean channel(String tid, String order) {
		NewsChannelBean b = new NewsChannelBean();
		b.setTid(tid);
		b.setCnname("c" + tid);
		b.setSort_order(order);
		return b;
	}

	static List<String> tids(List<NewsChannelBean> list) {
		List<String> out = new ArrayList<String>();
		for (NewsChannelBean b : list) {
			out.add(b.getTid());
		}
		return out;
	}

	@Test
	public void saveListReplacesOnlyItsCategory() {
		ChannelListDbTask task = new ChannelListDbTask(RuntimeEnvironment.getApplication());
		task.saveList(Arrays.asList(channel("1", "1"), channel("2", "2")), "tuijian");
		task.saveList(Arrays.asList(channel("11", "11")), "xingzheng");
		task.saveList(Arrays.asList(channel("3", "3")), "tuijian");
		// The second tuijian save leaves only tid 3: tids 1 and 2 are gone, while xingzheng still
		// holds 11.
		assertEquals(Arrays.asList("3"), tids(task.findList("tuijian")));
		assertEquals(Arrays.asList("11"), tids(task.findList("xingzheng")));
		assertEquals("tuijian", task.find(channel("3", "3")).getCategory());
	}

	@Test
	public void choicesComeBackInSavedOrderAndAreLeftOutOfTheRest() {
		ChannelListDbTask task = new ChannelListDbTask(RuntimeEnvironment.getApplication());
		List<NewsChannelBean> all = Arrays.asList(channel("1", "2"), channel("2", "0"), channel("3", "1"));
		task.saveList(all, "tuijian");
		for (NewsChannelBean b : all) {
			task.addChoice(b);
		}
		// Adding tid 1 a second time must not duplicate it, since the list below holds it once.
		task.addChoice(all.get(0));
		// Tids 2, 3 and 1 have sort_order 0, 1 and 2, so the expected order 2, 3, 1 follows
		// sort_order and not the order the choices were added.
		assertEquals(Arrays.asList("2", "3", "1"), tids(task.findChoiceList()));
		assertTrue(task.isChoice("3"));
		task.cancelChoice(all.get(2));
		assertFalse(task.isChoice("3"));
		assertEquals(Arrays.asList("2", "1"), tids(task.findChoiceList()));
		assertEquals(Arrays.asList("3"), tids(task.findNOChoiceList("tuijian")));
		// Nothing was saved under zimeiti, so its unchosen list must be empty, and not null,
		// because isEmpty is called on it.
		assertTrue(task.findNOChoiceList("zimeiti").isEmpty());
	}
}
