/*
 * Tests the 三农快讯 page, TabTopicActivity, against StubServer: its focus-picture gallery, its paged
 * article list and the section strip that switches to another section. Expected titles are built
 * from the server's own article rows, filtered by section id and sorted newest first, so the
 * checks follow the server's data. Each test starts a fresh activity, and AppTest resets
 * Constans.moreFlag before each one.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ListView;

import com.gallavik.yn.widget.Constans;
import com.gallavik.yn.widget.DetialGallery;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 三农快讯. */
public class TopicTest extends AppTest {

	/** The titles of section tid on the stand-in, newest first. */
	static List<String> sectionTitles(String tid) {
		// The section ids are compared as strings, so tid must match the server's text exactly, as
		// "97" does.
		return newestTitles("article", row -> row.get("tid").equals(tid), "title");
	}

	@Test
	public void focusPicturesFollowSelectionAndOpenTheirPage() {
		TabTopicActivity topic = start(TabTopicActivity.class);
		DetialGallery gallery = (DetialGallery) topic.findViewById(R.id.home_gallery);
		waitFor("the focus pictures", () -> gallery.getAdapter() != null);
		assertEquals(3, gallery.getAdapter().getCount());
		// This calls the selection listener directly instead of swiping; position 1 is the second
		// of the three pictures, and the caption view must then show its title.
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 1, 0);
		assertEquals("全省小麦冬前苗情总体偏好", text(topic.getWindow().getDecorView(), R.id.textView1_ttttt));
		tap(gallery, 0);
		Intent intent = next(topic);
		assertEquals(NJLDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://api.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid=27472",
				intent.getStringExtra("webviewpath"));
	}

	@Test
	public void articlesLoadMoreWithoutGapsUntilTheEndAndOpenTheirPage() {
		TabTopicActivity topic = start(TabTopicActivity.class);
		ListView list = switcherList(topic, R.id.viewswitcher_newsest_topic);
		// Thirteen counts the header and footer rows as well as the ten articles of the first
		// page.
		waitForRows(list, 13);
		List<String> expected = sectionTitles("97");
		assertEquals(expected.subList(0, 10), rowTexts(list, R.id.news_lv_items_title));
		loadMore(list);
		// One load-more must bring every remaining title in order, with none missing and none
		// repeated.
		assertEquals(expected, rowTexts(list, R.id.news_lv_items_title));

		// The footer is tapped again after the last page; an empty answer clears moreFlag, shows
		// the toast and leaves the twelve rows as they were.
		tap(list, list.getAdapter().getCount() - 1);
		waitFor("the end of the list", () -> !Constans.moreFlag);
		assertEquals("没有更多的数据", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rowTexts(list, R.id.news_lv_items_title).size());

		// The position counts the header rows too. The row tapped must be an article, since its
		// page gets the section name as title and a getDetail_1 address.
		tap(list, 2);
		Intent intent = next(topic);
		assertEquals("三农快讯", intent.getStringExtra("title"));
		assertTrue(intent.getStringExtra("webviewpath").startsWith(
				"http://api.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid="));
	}

	@Test
	public void sectionStripOpensAnotherSection() {
		TabTopicActivity topic = start(TabTopicActivity.class);
		Gallery strip = (Gallery) topic.findViewById(R.id.tab_gallery);
		// There are eight entries, the length of Constans.tab_galls.
		assertEquals(8, strip.getAdapter().getCount());
		// Entry 0 is the section already shown, so tapping it starts nothing.
		tap(strip, 0);
		assertEquals(null, next(topic));
		// Entry 5, 市场行情, starts ShichangMainActivity, finishes this page and records 5 in
		// Constans.onSelectId.
		tap(strip, 5);
		assertEquals(ShichangMainActivity.class.getName(), next(topic).getComponent().getClassName());
		assertTrue(topic.isFinishing());
		assertEquals(5, Constans.onSelectId);
	}
}
