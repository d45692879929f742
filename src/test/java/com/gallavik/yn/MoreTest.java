/*
 * Tests of the more tab. The update button's result follows SoftApplication's static flag and
 * note, which are set directly here, and the about button opens the article page on the about
 * address.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.gallavik.yn.utils.SoftApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTest {

	@Test
	public void checkForUpdatesShowsDialogWhenNewerToastWhenCurrentOrOffline() {
		TabMoreActivity more = start(TabMoreActivity.class);
		SoftApplication.updateFlag = true;
		SoftApplication.upcontent = "新功能";
		more.findViewById(R.id.check_btt).performClick();
		waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the fixed prefix followed directly by upcontent, with no separator.
		assertEquals("发现程序有更新的版本新功能", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());

		// With the flag false, a toast says the version is current; after going offline, the same
		// press gives the no-network toast instead.
		SoftApplication.updateFlag = false;
		more.findViewById(R.id.check_btt).performClick();
		assertEquals("当前已经是最新版本！", ShadowToast.getTextOfLatestToast());

		offline();
		more.findViewById(R.id.check_btt).performClick();
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensItsPage() {
		TabMoreActivity more = start(TabMoreActivity.class);
		more.findViewById(R.id.about_btt).performClick();
		Intent intent = next(more);
		assertEquals(NJLDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("关于我们", intent.getStringExtra("title"));
		assertEquals("http://api.example/meilisannong/server/index.php/category_interface/showText?type=yngywm",
				intent.getStringExtra("webviewpath"));
		// The press started exactly one activity.
		assertNull(next(more));
	}
}
