/*
 * Tests the market group: the price tab's JiaGeData list, an area tap that narrows it to one
 * breed, a broadcast that reopens the price tab for a breed, the other tabs' lists, and the
 * publish page. prices joins each row's breed, area and day with the price text the row view
 * shows, so one string covers both the data and its display. Offline, the price tab shows only a
 * toast.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gallavik.yn.entity.JiaGeData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 市场行情. */
public class ShichangTest extends AppTest {

	/**
	 * The price list has no header, since getItem(0) is read as a JiaGeData, so one row means data
	 * has arrived.
	 */
	static ListView priceList(Activity page) {
		ListView list = (ListView) page.findViewById(R.id.jiage_lv);
		waitForRows(list, 1);
		return list;
	}

	/** Breed, area, day and shown price of each row. */
	static List<String> prices(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			JiaGeData data = (JiaGeData) list.getAdapter().getItem(i);
			View row = list.getAdapter().getView(i, null, list);
			// The price comes from the row view's text rather than from the data object, so the
			// test checks what is displayed.
			rows.add(data.getName() + " " + data.getAname() + " " + data.getTime() + " " + text(row, R.id.data_tv));
		}
		return rows;
	}

	@Test
	public void offlineThePriceTabOnlySaysSo() {
		offline();
		ShichangMainActivity group = start(ShichangMainActivity.class);
		group.findViewById(R.id.layout_jiage).performClick();
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void priceListShowsHalfPricesAndAnAreaTapShowsThatBreedsDay() {
		ShichangMainActivity group = start(ShichangMainActivity.class);
		Activity page = PostingSectionsTest.waitForPage(group, "activity1");
		ListView list = priceList(page);
		// The opening price list holds eight rows.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("白菜 郑州 2026-12-15 0.35", prices(list).get(0));
		// Tapping the area field of row 2 narrows the list to that row's breed: two rows from two
		// areas on the same day.
		list.getAdapter().getView(2, null, list).findViewById(R.id.diqu_tv).performClick();
		waitFor("that breed's prices", () -> list.getAdapter().getCount() == 2);
		assertEquals("[猪肉 郑州 2026-12-15 6.7, 猪肉 洛阳 2026-12-15 6.5]", prices(list).toString());
	}

	@Test
	public void broadcastBringsBackThePriceTabForThatBreed() {
		ShichangMainActivity group = start(ShichangMainActivity.class);
		priceList(PostingSectionsTest.waitForPage(group, "activity1"));
		group.findViewById(R.id.layout_gongqiu).performClick();
		PostingSectionsTest.waitForPage(group, "activity4");
		// This action, with weizhi "two" and id "2", must bring the group back to activity1 with
		// id 2 in its intent. That page lists four rows, each of the same breed.
		context().sendBroadcast(new Intent("com.yinong.BROADCASEHOME").putExtra("weizhi", "two").putExtra("id", "2"));
		waitFor("the price tab", () -> page(group, "activity1") != null);
		Activity page = page(group, "activity1");
		assertEquals("2", page.getIntent().getStringExtra("id"));
		ListView list = priceList(page);
		assertEquals(4, list.getAdapter().getCount());
		for (String row : prices(list)) {
			assertEquals("猪肉", row.substring(0, 2));
		}
	}

	@Test
	public void hangqingShangjiaGongqiuAndFabuTabs() {
		ShichangMainActivity group = start(ShichangMainActivity.class);
		group.findViewById(R.id.layout_pinzhong).performClick();
		ListView hangqing = switcherList(PostingSectionsTest.waitForPage(group, "activity2"), R.id.viewswitcher_news_top);
		waitForRows(hangqing, 2);
		assertEquals(TopicTest.sectionTitles("93"), rowTexts(hangqing, R.id.news_lv_items_title));

		group.findViewById(R.id.layout_diqu).performClick();
		ListView shangjia = switcherList(PostingSectionsTest.waitForPage(group, "activity3"), R.id.viewswitcher_news_top);
		waitForRows(shangjia, 2);
		assertEquals(PostingSectionsTest.postingTitles("2", "3"), rowTexts(shangjia, R.id.news_lv_items_title));

		group.findViewById(R.id.layout_gongqiu).performClick();
		ListView gongqiu = switcherList(PostingSectionsTest.waitForPage(group, "activity4"), R.id.viewswitcher_news_top);
		// Twelve rows before the load more and thirteen titles after it. They are compared as sets
		// because the list mixes postings of types 1 and 2, and the test does not fix their order.
		waitForRows(gongqiu, 12);
		loadMore(gongqiu);
		List<String> expected = PostingSectionsTest.postingTitles("2", "1");
		expected.addAll(PostingSectionsTest.postingTitles("2", "2"));
		List<String> shown = rowTexts(gongqiu, R.id.news_lv_items_title);
		assertEquals(13, shown.size());
		assertEquals(new java.util.TreeSet<String>(expected), new java.util.TreeSet<String>(shown));
		// Positions 1 to 13 skip the header. Each badge is read back from its background drawable:
		// titles starting with 求购 must use qiugou, and all others gongying.
		for (int i = 1; i <= 13; i++) {
			View row = gongqiu.getAdapter().getView(i, null, gongqiu);
			String title = text(row, R.id.news_lv_items_title);
			int badge = shadowOf(row.findViewById(R.id.gongqiu_iv).getBackground()).getCreatedFromResId();
			assertEquals(title, title.startsWith("求购") ? R.drawable.qiugou : R.drawable.gongying, badge);
		}

		group.findViewById(R.id.layout_fabu).performClick();
		Activity fabu = PostingSectionsTest.waitForPage(group, "activity5");
		// This publish page gets my_id shichang and offers the merchant radio button.
		assertEquals("shichang", fabu.getIntent().getStringExtra("my_id"));
		assertNotNull(fabu.findViewById(R.id.radioButton_shangjia));
	}
}
