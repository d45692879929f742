/*
 * Exercises the publish forms against the server. publish fills the title and content, clicks
 * publish, and waits for both a new posting row and the success toast. It then returns that row,
 * so each test can check the type, cid and key the form sent. PicProvider answers the gallery
 * query with one file path, which lets a test feed a picked picture back through the form's
 * activity result. In the picture tests the path is set and the provider registered before the
 * form starts, and the result is delivered before publishing.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.gallavik.yn.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The publish forms: what they send, the picked picture, reset. */
public class PublishTest extends AppTest {

	/** The gallery's answer for a picked picture: the row of its file. */
	public static class PicProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself. A test sets the path
		 * before registering it, and null makes every query return no rows.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns follow the caller's projection. When a path is set, one row carries it
			// as its only value.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (path != null) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Fills the form, publishes, and returns what the stand-in stored. */
	static Map<String, String> publish(Activity form, String title, String content) {
		// Counting the rows first lets the wait detect exactly one new posting, which is then
		// taken as the last row.
		int before = server.rows("posting").size();
		((EditText) form.findViewById(R.id.biaoti_exittext)).setText(title);
		((EditText) form.findViewById(R.id.content_editText)).setText(content);
		form.findViewById(R.id.fabu_button).performClick();
		waitFor("the posting", () -> server.rows("posting").size() == before + 1);
		// The toast is waited for separately, so the form's success handling has run as well as
		// the server's insert.
		waitFor("the toast", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> postings = server.rows("posting");
		Map<String, String> posting = postings.get(postings.size() - 1);
		assertEquals(title, posting.get("title"));
		assertEquals(content, posting.get("digest"));
		return posting;
	}

	static String sent(Map<String, String> posting) {
		// Joins type, cid and key with spaces, e.g. type 1, cid 2 and key yn_schq give "1 2
		// yn_schq".
		return posting.get("type") + " " + posting.get("cid") + " " + posting.get("key");
	}

	@Test
	public void eachCategorySendsItsTypeCidAndKey() {
		ShiChangFaBuActivity form = start(ShiChangFaBuActivity.class, new Intent().putExtra("my_id", "kuaijie"));
		// With no radio chosen, the kuaijie form sends type 1, cid 2 and yn_schq, the same as
		// radioButton2.
		assertEquals("1 2 yn_schq", sent(publish(form, "未选类别", "内容")));
		int[] radios = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton_shangjia, R.id.radioButton3,
				R.id.radioButton4, R.id.radioButton5, R.id.radioButton6 };
		// Pairs with the radios by index: the first three use cid 2 and yn_schq, the next two cid
		// 3 and yn_mlxc, and the last two cid 1 and yn_cyzf.
		String[] expected = { "2 2 yn_schq", "1 2 yn_schq", "3 2 yn_schq", "1 3 yn_mlxc", "2 3 yn_mlxc",
				"1 1 yn_cyzf", "2 1 yn_cyzf" };
		for (int i = 0; i < radios.length; i++) {
			form.findViewById(radios[i]).performClick();
			// Each pass publishes a fresh title, so the row returned is the one just made.
			assertEquals(expected[i], sent(publish(form, "标题" + i, "内容" + i)));
		}
	}

	@Test
	public void pickedPictureReachesTheServerThePostingShowsInItsListAndResetClears() throws Exception {
		// A real picture file is copied from the server's resources, so the form can read a file
		// at the path the provider reports.
		File picture = File.createTempFile("pick", ".png");
		Files.copy(StubServer.class.getResourceAsStream("pic/green.png"), picture.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		PicProvider.path = picture.getPath();
		Robolectric.setupContentProvider(PicProvider.class, "com.gallavik.yn.test.pics");

		ShiChangFaBuActivity form = start(ShiChangFaBuActivity.class, new Intent().putExtra("my_id", "kuaijie"));
		form.findViewById(R.id.radioButton2).performClick();
		form.findViewById(R.id.charutupian_button1).performClick();
		// The form's picker request is fetched and answered with a content URI under the
		// provider's authority.
		Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.gallavik.yn.test.pics/1")));
		// This toast shows the form accepted the picture before anything is published.
		assertEquals("已选择图片", ShadowToast.getTextOfLatestToast());
		Map<String, String> posting = publish(form, "求购冬枣两吨", "要新鲜的，电话13800000000");
		// A non-empty pic field shows the picture went out with the posting.
		assertFalse(posting.get("pic").isEmpty());

		// radioButton2 sent type 1 in cid 2. That posting must come first in the gongqiu list,
		// which ShichangTest shows holds cid 2 postings of types 1 and 2.
		ListView list = switcherList(start(ShiChangGongQiuActivity.class, new Intent().putExtra("shortname", "gongqiu")),
				R.id.viewswitcher_news_top);
		waitForRows(list, 2);
		assertEquals("求购冬枣两吨", rowTexts(list, R.id.news_lv_items_title).get(0));

		// Reset must empty both text fields.
		form.findViewById(R.id.chongzhi_button).performClick();
		assertEquals("", text(form.getWindow().getDecorView(), R.id.biaoti_exittext));
		assertEquals("", text(form.getWindow().getDecorView(), R.id.content_editText));
	}

	@Test
	public void aPictureTheGalleryCannotNameIsLeftOut() {
		// A null path gives an empty cursor, the case where the gallery cannot name the file.
		PicProvider.path = null;
		Robolectric.setupContentProvider(PicProvider.class, "com.gallavik.yn.test.pics");
		Activity[] forms = { start(ShiChangFaBuActivity.class, new Intent().putExtra("my_id", "kuaijie")),
				start(ShiChangFaBuAllActivity.class, new Intent().putExtra("my_id", "meili")) };
		for (Activity form : forms) {
			form.findViewById(R.id.charutupian_button1).performClick();
			Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
			shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://com.gallavik.yn.test.pics/2")));
			// Both the kuaijie form and the section form must still publish, with an empty pic
			// field.
			assertTrue(publish(form, "无图", "内容").get("pic").isEmpty());
		}
	}

	@Test
	public void sectionFormsTakeCidAndKeyFromMyId() {
		// my_id picks the section. meili sends cid 3 with yn_mlxc, chuangye sends type 1, cid 1
		// and yn_cyzf with no radio clicked, and shichang sends cid 2 with yn_schq.
		Activity meili = start(ShiChangFaBuAllActivity.class, new Intent().putExtra("my_id", "meili"));
		meili.findViewById(R.id.radioButton2).performClick();
		assertEquals("2 3 yn_mlxc", sent(publish(meili, "农家乐开业", "欢迎")));
		Activity chuangye = start(ShiChangFaBuAllActivity.class, new Intent().putExtra("my_id", "chuangye"));
		assertEquals("1 1 yn_cyzf", sent(publish(chuangye, "致富故事", "养羊")));
		Activity shichang = start(ShiChangFaBuAllActivity.class, new Intent().putExtra("my_id", "shichang"));
		shichang.findViewById(R.id.radioButton_shangjia).performClick();
		assertEquals("3 2 yn_schq", sent(publish(shichang, "新开农资店", "化肥")));
	}
}
