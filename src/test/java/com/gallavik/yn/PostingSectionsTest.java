/*
 * Checks the tabbed ActivityGroup screens of two posting sections. Each tab's page is found by its
 * id inside the group, and its list is compared with the server's postings for a cid and type. The
 * publish tab is checked for its form class, its my_id and its two radio labels, and its back
 * button must finish it. The helpers are static so ShichangTest and SectionsTest can reuse them. A
 * page may be missing right after a click, so every lookup waits for it first.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;

/** 创业致富 and 魅力乡村: a posting list per tab, 庙会, and their publish tab. */
public class PostingSectionsTest extends AppTest {

	/** The titles of the stand-in's postings of cid and type, newest first. */
	static List<String> postingTitles(String cid, String type) {
		// A row matches only when both its cid and its type equal the given strings.
		return newestTitles("posting", row -> row.get("cid").equals(cid) && row.get("type").equals(type), "title");
	}

	/**
	 * Waits until the group holds a page under id, then looks it up a second time, because the
	 * wait keeps no reference to it.
	 */
	static Activity waitForPage(ActivityGroup group, String id) {
		waitFor("the page " + id, () -> page(group, id) != null);
		return page(group, id);
	}

	static void checkList(ActivityGroup group, String id, String cid, String type) {
		Activity page = waitForPage(group, id);
		ListView list = switcherList(page, R.id.viewswitcher_news_top);
		// Waiting for two rows means the header and a first posting are there before the titles
		// are compared.
		waitForRows(list, 2);
		assertEquals(postingTitles(cid, type), rowTexts(list, R.id.news_lv_items_title));
	}

	static void checkPublishTab(ActivityGroup group, String id, String myId, String label1, String label2) {
		Activity fabu = waitForPage(group, id);
		assertEquals(ShiChangFaBuAllActivity.class, fabu.getClass());
		assertEquals(myId, fabu.getIntent().getStringExtra("my_id"));
		assertEquals(label1, text(fabu.getWindow().getDecorView(), R.id.tadio_tv));
		assertEquals(label2, text(fabu.getWindow().getDecorView(), R.id.tadio_tv2));
		// The back button must finish the publish form itself.
		fabu.findViewById(R.id.news_view_back).performClick();
		assertTrue(fabu.isFinishing());
	}

	/** The slider label is as wide as the tab and ends its slide over it. */
	static void checkLabelOver(ActivityGroup group, int tabId) {
		// The slider label is taken to be the last child of the title bar.
		ViewGroup bar = (ViewGroup) group.findViewById(R.id.layout_title_bar);
		View label = bar.getChildAt(bar.getChildCount() - 1);
		View tab = bar.findViewById(tabId);
		Animation slide = label.getAnimation();
		Transformation moved = new Transformation();
		// With zero sizes and a start time of zero, the transformation at 1000 ms is the end of
		// the slide if it lasts no longer than that. The x translation of that matrix is where the
		// label comes to rest.
		slide.initialize(0, 0, 0, 0);
		slide.setStartTime(0);
		slide.getTransformation(1000, moved);
		float[] matrix = new float[9];
		moved.getMatrix().getValues(matrix);
		assertEquals(tab.getWidth(), label.getLayoutParams().width);
		// The label must end aligned with the tab's left edge.
		assertEquals(tab.getLeft(), (int) matrix[Matrix.MTRANS_X]);
	}

	@Test
	public void chuangyeTabs() {
		// indexFlag 1 opens the second tab first, so activity2 (cid 1, type 2) is checked before
		// any tab is clicked.
		ChuangyeMainActivity group = start(ChuangyeMainActivity.class, new Intent().putExtra("indexFlag", 1));
		checkLabelOver(group, R.id.layout_xiangmu);
		checkList(group, "activity2", "1", "2");
		group.findViewById(R.id.layout_gushi).performClick();
		checkList(group, "activity1", "1", "1");
		group.findViewById(R.id.layout_fabu).performClick();
		checkPublishTab(group, "activity3", "chuangye", "致富故事", "致富项目");
	}

	@Test
	public void meiliTabsAndMiaohui() {
		MeiliMainActivity group = start(MeiliMainActivity.class, new Intent().putExtra("indexFlag", 1));
		// The same pattern with cid 3: type 2 on the opening tab, and type 1 behind
		// layout_nongchanpin.
		checkList(group, "activity2", "3", "2");
		group.findViewById(R.id.layout_nongchanpin).performClick();
		checkList(group, "activity1", "3", "1");
		group.findViewById(R.id.layout_miaohui).performClick();
		// The 庙会 tab lists the articles of section 95 rather than postings.
		Activity miaohui = waitForPage(group, "activity3");
		ListView list = switcherList(miaohui, R.id.viewswitcher_news_top);
		waitForRows(list, 2);
		assertEquals(TopicTest.sectionTitles("95"), rowTexts(list, R.id.news_lv_items_title));
		group.findViewById(R.id.layout_fabu).performClick();
		// Here the publish page is the fourth page, because 庙会 takes the third.
		checkPublishTab(group, "activity4", "meili", "特产", "农家乐");
	}
}
