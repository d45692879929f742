/*
 * Tests the 专家咨询 section: the question list with its paging, asking a question, the classroom's
 * video link and the call page's dial dialog. checkQuestionList is also called from WenDaTest, so
 * the same checks run on the list inside ZhuanjiaMainActivity and on TabWenDaActivity alone.
 * Expected questions come from StubServer's question rows, newest first. Pages of the group are
 * reached through their LocalActivityManager ids activity1 to activity3, using
 * PostingSectionsTest.waitForPage.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 专家咨询: questions, asking one, the classroom and the call page. */
public class ZhuanjiaTest extends AppTest {

	/** The stand-in's questions, newest first. */
	static List<String> questions() {
		// Every question row is kept, and its problemtitle is the text a list row shows.
		return newestTitles("question", row -> true, "problemtitle");
	}

	/** Loads every page of the question list and checks that each question shows once. */
	static void checkQuestionList(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView_zj_qanda);
		// Eleven counts the footer as well as the first page's questions.
		waitForRows(list, 11);
		loadMore(list);
		// After one load-more, the whole list must equal every stored question, so the server data
		// must fit in two pages.
		assertEquals(questions(), rowTexts(list, R.id.zj_lv_item_question));
		// Position 0 is the newest question, whose id in the server data is 15.
		tap(list, 0);
		Intent intent = next(activity);
		assertEquals(AskHtml5Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://api.example/meilisannong/server/index.php/category_interface/showProblem?id=15",
				intent.getStringExtra("webviewpath"));
		// The intent the list sent is replayed to build the question page; AskHtml5Activity puts
		// the title 问答 into it before its base class reads it.
		Activity page = start(AskHtml5Activity.class, intent);
		assertEquals("问答", text(page.getWindow().getDecorView(), R.id.category_title));
		loaded(page, intent.getStringExtra("webviewpath"));
	}

	/** The page's web view once it was asked to load its address. */
	static WebView loaded(Activity page, String url) {
		WebView web = (WebView) page.findViewById(R.id.WebView01);
		// The load may follow asynchronous work, so this waits on the shadow's last loaded address
		// instead of checking it once.
		waitFor("the page", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
		return web;
	}

	@Test
	public void questionListPagesAndOpensAQuestion() {
		ZhuanjiaMainActivity group = start(ZhuanjiaMainActivity.class);
		checkQuestionList(PostingSectionsTest.waitForPage(group, "activity1"));
	}

	@Test
	public void askedQuestionIsStoredAndShowsFirst() {
		ZJQandAActivity qanda = start(ZJQandAActivity.class);
		qanda.findViewById(R.id.zj_question).performClick();
		// The intent the 提问 button sent is replayed to build the ask page.
		ZJclassroomActivity ask = start(ZJclassroomActivity.class, next(qanda));
		((EditText) ask.findViewById(R.id.zj_classroom_wenti)).setText("大棚草莓叶子发红怎么办？");
		ask.findViewById(R.id.select_submit).performClick();
		// The toast appears only after the post has been answered, so waiting for it also waits
		// for the server to store the question.
		waitFor("the answer", () -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("大棚草莓叶子发红怎么办？", questions().get(0));
		// A new list page is started so that it fetches again; it must show the new question
		// first.
		ListView list = (ListView) start(ZJQandAActivity.class).findViewById(R.id.listView_zj_qanda);
		waitForRows(list, 1);
		assertEquals("大棚草莓叶子发红怎么办？", rowTexts(list, R.id.zj_lv_item_question).get(0));
		// A question without an answer shows an empty answer text.
		assertEquals("", rowTexts(list, R.id.zj_lv_item_answer).get(0));
	}

	@Test
	public void classroomVideoOpensPlayerAndCallPageDialsAfterAsking() {
		ZhuanjiaMainActivity group = start(ZhuanjiaMainActivity.class);
		group.findViewById(R.id.layout_ketang).performClick();
		Activity classroom = PostingSectionsTest.waitForPage(group, "activity2");
		WebView web = loaded(classroom, "http://portal.farmapp.example/meilisannong/server/index.php/category_interface/getClass");
		// A video link must be taken over by the page, which starts a view intent typed video/mp4
		// instead of loading the link in the web view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.example/meilisannong/video/1.mp4"));
		Intent video = next(classroom);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/mp4", video.getType());

		group.findViewById(R.id.layout_hujiao).performClick();
		Activity call = PostingSectionsTest.waitForPage(group, "activity3");
		web = loaded(call, "http://api.example/meilisannong/server/index.php/category_interface/showText?type=zjhj");
		// A tel: link opens a dialog that asks whether to dial the number.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:03716591801");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否拨打电话:03716591801", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog sends button clicks as a message on the main looper, so the looper is idled
		// before the call intent can exist.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = next(call);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The call uses the same tel: address as the link.
		assertEquals("tel:03716591801", dial.getDataString());
	}
}
