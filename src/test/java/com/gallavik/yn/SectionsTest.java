/*
 * Checks three tab groups whose categories come from the server. Each page must carry its
 * section's tid and title and show that section's newest article at the top. checkTabs opens the
 * first few tabs by indexFlag, then clicks every tab in turn, and pageList does the checks both
 * steps share. One more test answers the category request with only two sections and checks that
 * their tabs still open with the right tids.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;

/** 政策法规, 农业科技 and 生活百科: categories from the server, a list per tab. */
public class SectionsTest extends AppTest {

	/**
	 * Finds a section's tid by name in the server's section rows. A missing name fails the test
	 * with that name.
	 */
	static String tid(String tname) {
		for (Map<String, String> section : server.rows("section")) {
			if (section.get("tname").equals(tname)) {
				return section.get("tid");
			}
		}
		throw new AssertionError(tname);
	}

	/** The list of the group's page under id, once it shows the newest article of its tab. */
	static ListView pageList(ActivityGroup group, String id, String tname) {
		// Pages are looked up by id inside the group, e.g. activity3 for the third tab.
		waitFor("the page " + id, () -> page(group, id) != null);
		Activity page = page(group, id);
		assertEquals(tid(tname), page.getIntent().getStringExtra("tid"));
		assertEquals(tname, page.getIntent().getStringExtra("title"));
		ListView list = switcherList(page, R.id.viewswitcher_news_top);
		waitForRows(list, 2);
		// Only the first title is compared here; tests compare full lists where they need them.
		assertEquals(TopicTest.sectionTitles(tid(tname)).get(0), rowTexts(list, R.id.news_lv_items_title).get(0));
		return list;
	}

	/** The first flags tabs open from their indexFlag, and each tab's click shows its own list. */
	static void checkTabs(Class<? extends ActivityGroup> type, int flags, String[] names, int[] tabIds) {
		ActivityGroup group = null;
		// Each pass starts a new group at indexFlag i, so flags 3 opens activity1, activity2 and
		// activity3 directly. The last group started is the one whose tabs are then clicked.
		for (int i = 0; i < flags; i++) {
			group = start(type, new Intent().putExtra("indexFlag", i));
			pageList(group, "activity" + (i + 1), names[i]);
		}
		for (int i = 0; i < names.length; i++) {
			// Tabs are found inside the title bar, and tab i must show page activity(i + 1).
			group.findViewById(R.id.layout_title_bar).findViewById(tabIds[i]).performClick();
			pageList(group, "activity" + (i + 1), names[i]);
		}
	}

	@Test
	public void zhengceTabsAndBanshiPhoneHeaderAndPaging() {
		checkTabs(ZhengcMainActivity.class, 3, new String[] { "综合法规", "政策解读", "办事指南" },
				new int[] { R.id.layout_zonghe, R.id.layout_zhengce, R.id.layout_banshi });
		ZhengcMainActivity group = start(ZhengcMainActivity.class, new Intent().putExtra("indexFlag", 2));
		ListView list = pageList(group, "activity3", "办事指南");
		Activity page = page(group, "activity3");
		// After the load more, every title of 办事指南 must be listed in the server's order.
		waitForRows(list, 13);
		loadMore(list);
		assertEquals(TopicTest.sectionTitles(tid("办事指南")), rowTexts(list, R.id.news_lv_items_title));
		tap(list, 1);
		// The first row's detail URL is compared whole.
		assertEquals("http://server.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid=27472",
				next(page).getStringExtra("webviewpath"));
	}

	@Test
	public void nongyeKejiTabs() {
		// Four tabs are opened directly, and all six by click.
		checkTabs(SortMainActivity.class, 4, new String[] { "种植", "畜牧", "水果", "蔬菜", "花木", "农机" },
				new int[] { R.id.tv_title_bar_zhogzhi, R.id.tv_title_bar_xumu, R.id.tv_title_bar_shuiguo,
						R.id.tv_title_bar_shucai, R.id.tv_title_bar_huamu, R.id.tv_title_bar_nongji });
	}

	@Test
	public void nongyeKejiWithFewerThanSixSectionsOpensThem() throws Exception {
		// With only two sections, the first tab gets tid 90, and the 农机 tab opens page activity6
		// with tid 91.
		try (AutoCloseable two = answering("getYNErCategory",
				"[{\"tid\":\"90\",\"tname\":\"种植\"},{\"tid\":\"91\",\"tname\":\"农机\"}]")) {
			SortMainActivity group = start(SortMainActivity.class);
			waitFor("the first tab", () -> page(group, "activity1") != null);
			assertEquals("90", page(group, "activity1").getIntent().getStringExtra("tid"));
			group.findViewById(R.id.layout_title_bar).findViewById(R.id.tv_title_bar_nongji).performClick();
			assertEquals("91", page(group, "activity6").getIntent().getStringExtra("tid"));
		}
	}

	@Test
	public void shenghuoTabs() {
		checkTabs(ShenghuoMainActivity.class, 4, new String[] { "娱乐", "健康", "育儿", "窍门" },
				new int[] { R.id.tv_title_bar_yule, R.id.tv_title_bar_jiankang, R.id.tv_title_bar_yuer,
						R.id.tv_title_bar_qiaomen });
		// Reuses the slider check with the third tab opened directly.
		PostingSectionsTest.checkLabelOver(start(ShenghuoMainActivity.class, new Intent().putExtra("indexFlag", 2)),
				R.id.tv_title_bar_yuer);
	}
}
