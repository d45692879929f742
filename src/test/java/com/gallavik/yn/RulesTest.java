/*
 * Tests adapters and JsonPaser directly, with no screen involved in most cases. It covers the
 * footer and item-id rules around Constans.moreFlag, what getItem returns, the digest cut at
 * twenty-four characters, and the parsers giving null for text they cannot read. The last test
 * makes the list screens meet an HTML answer and expects lists that hold only their headers.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gallavik.yn.adapter.GongYingAndQiuGouAdapter;
import com.gallavik.yn.adapter.QuestionAndAnswerPicAdapter;
import com.gallavik.yn.adapter.WithNoPicAdapter;
import com.gallavik.yn.adapter.WithPicAdapter;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.entity.QuestionAndAnswer;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.widget.Constans;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the lists rest on: footer and ids, the digest cut, and the parsers on bad text. */
public class RulesTest extends AppTest {

	/**
	 * Builds count NewsInfo rows with numbered titles, an empty image source, type supply and the
	 * given digest, which may be null.
	 */
	static List<NewsInfo> rows(int count, String digest) {
		List<NewsInfo> rows = new ArrayList<NewsInfo>();
		for (int i = 0; i < count; i++) {
			NewsInfo info = new NewsInfo();
			info.setTitle("标题" + i);
			info.setDigest(digest);
			info.setImgsrc("");
			info.setType("supply");
			rows.add(info);
		}
		return rows;
	}

	@Test
	public void footerFollowsMoreThanNineRowsAndMoreFlag() {
		ListView list = new ListView(context());
		// Nine rows get no footer: the count stays 9 and a row's id is -1.
		WithPicAdapter nine = new WithPicAdapter(context(), rows(9, null), list);
		assertEquals(9, nine.getCount());
		assertEquals(-1, nine.getItemId(8));

		// Ten rows add a footer: the count is 11, rows keep id -1, and the footer at position 10
		// has id -2.
		WithPicAdapter ten = new WithPicAdapter(context(), rows(10, null), list);
		assertEquals(11, ten.getCount());
		assertEquals(-1, ten.getItemId(9));
		assertEquals(-2, ten.getItemId(10));
		View footer = ten.getView(10, null, list);
		assertNotNull(footer.findViewById(R.id.linemore));
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Clearing moreFlag hides the footer view while the count stays the same.
		Constans.moreFlag = false;
		assertEquals(View.GONE, ten.getView(10, null, list).getVisibility());
	}

	@Test
	public void eachRowsItemIsItsOwnAndTheFooterHasNone() {
		ListView list = new ListView(context());
		List<NewsInfo> news = rows(10, null);
		List<QuestionAndAnswer> questions = new ArrayList<QuestionAndAnswer>();
		for (int i = 0; i < 10; i++) {
			questions.add(new QuestionAndAnswer());
		}
		// The four adapters share one check: getItem returns the very object in the backing list,
		// and position 10 gives null.
		BaseAdapter[] adapters = { new WithPicAdapter(context(), news, list),
				new GongYingAndQiuGouAdapter(context(), news, list), new WithNoPicAdapter(context(), news),
				new QuestionAndAnswerPicAdapter(context(), questions) };
		List<?>[] items = { news, news, news, questions };
		for (int i = 0; i < adapters.length; i++) {
			assertSame(items[i].get(0), adapters[i].getItem(0));
			assertSame(items[i].get(9), adapters[i].getItem(9));
			assertNull(adapters[i].getItem(10));
		}
	}

	@Test
	public void digestsOverTwentyFourCharactersAreCut() {
		ListView list = new ListView(context());
		// The digest has twenty-six characters, so the cut keeps twenty-four and appends "...".
		String digest = "一二三四五六七八九十一二三四五六七八九十一二三四五六";
		String cut = digest.substring(0, 24) + "...";
		View row = new WithPicAdapter(context(), rows(1, digest), list).getView(0, null, list);
		assertEquals(cut, text(row, R.id.news_lv_items_gaishu));
		row = new GongYingAndQiuGouAdapter(context(), rows(1, digest), list).getView(0, null, list);
		assertEquals(cut, text(row, R.id.news_lv_items_gaishu));
		// Exactly twenty-four characters are shown unchanged, so only longer digests are cut.
		row = new WithPicAdapter(context(), rows(1, digest.substring(0, 24)), list).getView(0, null, list);
		assertEquals(digest.substring(0, 24), text(row, R.id.news_lv_items_gaishu));
	}

	@Test
	public void parsersAnswerNullForMissingOrUnreadableText() {
		// The inputs are null, empty, plain text, an object where a list is expected, and a list
		// of numbers. Every parser must return null for each of them.
		for (String bad : new String[] { null, "", "网络错误", "{\"title\":\"x\"}", "[1,2]" }) {
			assertNull(bad, JsonPaser.getNewsListItem(bad));
			assertNull(bad, JsonPaser.getQuestionAndAnswer(bad));
			assertNull(bad, JsonPaser.getTitleList(bad));
			assertNull(bad, JsonPaser.getPicItem(bad));
			assertNull(bad, JsonPaser.getJiaGeList(bad));
			assertNull(bad, JsonPaser.getTianQi(bad));
			assertNull(bad, JsonPaser.getVersionContent(bad));
		}
		// An empty JSON array is readable, so it gives an empty list rather than null.
		assertEquals(0, JsonPaser.getNewsListItem("[]").size());
		// A weatherinfo object that holds only a city still gives null.
		assertNull(JsonPaser.getTianQi("{\"weatherinfo\":{\"city\":\"郑州\"}}"));
		// getCOONJsonString gives null for this nothing path.
		assertNull(JsonPaser.getCOONJsonString("http://api.example/meilisannong/server/index.php/nothing"));
	}

	@Test
	public void listsTakeAnUnreadableFirstPageAsNoRows() throws Exception {
		// answering is given an empty path and an HTML body. The try closes the handle it returns
		// when the block ends.
		try (AutoCloseable html = answering("", "<html>服务器忙</html>")) {
			ListView[] lists = {
					switcherList(start(ShiChangGongQiuActivity.class, new Intent().putExtra("shortname", "gongqiu")),
							R.id.viewswitcher_news_top),
					switcherList(start(ShiChangShangJiaActivity.class, new Intent().putExtra("shortname", "shangjia")),
							R.id.viewswitcher_news_top),
					switcherList(start(TabNewsTopForCandMActivity.class, new Intent().putExtra("title", "特产")),
							R.id.viewswitcher_news_top),
					switcherList(start(TabNewsTopActivity.class, new Intent().putExtra("title", "三农快讯")),
							R.id.viewswitcher_news_top),
					switcherList(start(TabRankActivity.class), R.id.viewswitcher_news_top),
					switcherList(start(TabTopicActivity.class), R.id.viewswitcher_newsest_topic),
					(ListView) start(TabWenDaActivity.class).findViewById(R.id.listView_zj_qanda),
					(ListView) start(ZJQandAActivity.class).findViewById(R.id.listView_zj_qanda) };
			for (ListView list : lists) {
				waitFor("the empty list", () -> list.getAdapter() != null);
				// An unreadable first page must still set an adapter whose count equals the header
				// count, which means no rows.
				assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
			}
		}
	}
}
