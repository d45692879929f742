/*
 * Checks the ranking tab against the server's articles ordered by views. The first ten titles must
 * match, then the first twenty after a load more. A tap on each of those twenty must open
 * NJLDetails with a title chosen by the article's tid range.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RankTest extends AppTest {

	/** The stand-in's articles, most page views first. */
	static List<Map<String, String>> byViews() {
		List<Map<String, String>> articles = new ArrayList<Map<String, String>>(server.rows("article"));
		// Sorts ascending by views and then by id, and reverses the whole order. Views then
		// descend, and ties go to the higher id: views 5 with id 3 and views 5 with id 8 put id 8
		// first. Parsing as int makes 10 rank above 9.
		articles.sort(Comparator.comparing((Map<String, String> a) -> Integer.parseInt(a.get("views")))
				.thenComparing(a -> Integer.parseInt(a.get("id"))).reversed());
		return articles;
	}

	static List<String> titles(List<Map<String, String>> rows, int count) {
		List<String> titles = new ArrayList<String>();
		// subList needs count no larger than the rows, so the server must hold at least twenty
		// articles.
		for (Map<String, String> row : rows.subList(0, count)) {
			titles.add(row.get("title"));
		}
		return titles;
	}

	@Test
	public void mostViewedFirstLoadMoreAppendsAndTapTitlesPageByGroup() {
		TabRankActivity rank = start(TabRankActivity.class);
		ListView list = switcherList(rank, R.id.viewswitcher_news_top);
		waitForRows(list, 12);
		List<Map<String, String>> expected = byViews();
		assertEquals(titles(expected, 10), rowTexts(list, R.id.news_lv_items_title).subList(0, 10));
		loadMore(list);
		assertEquals(titles(expected, 20), rowTexts(list, R.id.news_lv_items_title).subList(0, 20));

		for (int i = 0; i < 20; i++) {
			int tid = Integer.parseInt(expected.get(i).get("tid"));
			// Position i + 1 skips the header row.
			tap(list, i + 1);
			Intent intent = next(rank);
			assertEquals(NJLDetails.class.getName(), intent.getComponent().getClassName());
			String title = intent.getStringExtra("title");
			// For example, tid 112 falls in 111 to 116 and must give 农业科技. Any tid of 121 or more
			// gives 生活百科, 95 gives 魅力乡村, and every other tid gives 翼农.
			if (tid >= 101 && tid <= 103) {
				assertEquals("政策法规", title);
			} else if (tid >= 111 && tid <= 116) {
				assertEquals("农业科技", title);
			} else if (tid >= 121) {
				assertEquals("生活百科", title);
			} else if (tid == 95) {
				assertEquals("魅力乡村", title);
			} else {
				assertEquals("翼农", title);
			}
		}
	}
}
