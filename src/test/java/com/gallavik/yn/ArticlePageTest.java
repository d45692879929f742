/*
 * Opens the article page with an address and a title, checks the title bar and that the web view
 * loads the address, then feeds a tel: link to the page's WebViewClient. The link must not start a
 * dialer at once but show a confirmation dialog naming the number, and choosing the negative
 * button must still start nothing.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** NJLDetails, the article page. */
public class ArticlePageTest extends AppTest {
	private static final String URL = "http://api.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid=27472";

	@Test
	public void loadsItsAddressUnderItsTitleAndAsksBeforeDialing() {
		NJLDetails details = start(NJLDetails.class, new Intent().putExtra("webviewpath", URL).putExtra("title", "三农快讯"));
		assertEquals("三农快讯", text(details.getWindow().getDecorView(), R.id.category_title));
		WebView web = ZhuanjiaTest.loaded(details, URL);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:037112316");
		// No activity has started yet, because dialing waits for the user's answer.
		assertNull(next(details));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否拨打电话:037112316", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next(details));
	}
}
