/*
 * Drives the newspaper section from start to finish. The main activity lists issues in pages. A
 * tap on an issue passes its number and date to HeNanKeJiActivity, which lists that issue's
 * articles. A tap on an article opens NJLDetails with a detail URL built from the article's id.
 * Expected titles and ids come from the server's paper rows, so the checks follow its data.
 * Constans.moreFlag is shared static state, checked to be true once the issue screen pauses.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gallavik.yn.widget.Constans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 河南科技报: the issues, an issue's articles, an article's page. */
public class PaperTest extends AppTest {

	@Test
	public void issuesPageAndOpenTheirArticles() {
		HeNanKeJiMainActivity paper = start(HeNanKeJiMainActivity.class, new Intent().putExtra("ttitle", "河南科技报"));
		ListView dates = switcherList(paper, R.id.viewswitcher_news_top);
		// Twelve rows fit a pull header, ten rows and the load-more footer, which matches the
		// count RulesTest gets for ten items plus the header.
		waitForRows(dates, 12);
		assertEquals("河南科技报", text(paper.getWindow().getDecorView(), R.id.category_title));
		// After one load more, the title list holds twelve issues, newest number first.
		loadMore(dates);
		List<String> issues = rowTexts(dates, R.id.news_lv_items_title);
		assertEquals(12, issues.size());
		assertEquals("第3162期", issues.get(0));
		assertEquals("第3151期", issues.get(11));

		// Position 1 is the first issue, because position 0 holds the list header.
		tap(dates, 1);
		Intent intent = next(paper);
		assertEquals("1", intent.getStringExtra("noid"));
		assertEquals("2026-12-15", intent.getStringExtra("date"));
		assertEquals("河南科技报", intent.getStringExtra("tTitle"));
		// The next intent is built into a full activity here, so its pause and resume can be
		// driven directly.
		ActivityController<HeNanKeJiActivity> shown = Robolectric.buildActivity(HeNanKeJiActivity.class, intent).setup();
		HeNanKeJiActivity issue = shown.get();
		ListView articles = switcherList(issue, R.id.viewswitcher_news_top);
		waitForRows(articles, 12);
		// The issue's ten articles came in one answer: no "查看更多" while it is shown, and again
		// after an article; leaving it lets the other lists load more.
		assertEquals(View.GONE, articles.getAdapter().getView(11, null, articles).getVisibility());
		// Pausing the issue screen must leave moreFlag set for other lists, and resuming must hide
		// the footer again.
		shown.pause();
		assertTrue(Constans.moreFlag);
		shown.resume();
		assertEquals(View.GONE, articles.getAdapter().getView(11, null, articles).getVisibility());
		List<String> expected = new ArrayList<String>();
		String id = null;
		// Rebuilds the expected list from every paper row of the tapped issue's date, in server
		// order, and keeps the first match's id for the detail URL check.
		for (Map<String, String> article : server.rows("paper")) {
			if (article.get("tdate").equals("2026-12-15")) {
				expected.add(article.get("title"));
				id = id == null ? article.get("id") : id;
			}
		}
		assertEquals(expected, rowTexts(articles, R.id.news_lv_items_title));
		// Position 1 is the first article, whose id was kept above.
		tap(articles, 1);
		Intent page = next(issue);
		assertEquals(NJLDetails.class.getName(), page.getComponent().getClassName());
		assertEquals("河南科技报", page.getStringExtra("title"));
		// The detail URL ends in the id of the first article of the issue, the row that was
		// tapped.
		assertEquals("http://api.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid=" + id,
				page.getStringExtra("webviewpath"));
	}
}
