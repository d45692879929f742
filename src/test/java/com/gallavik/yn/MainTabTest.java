/*
 * Tests of the main tab screen. The radio buttons and the menu button select tabs by tag, and
 * starting the screen against the test server both raises the update dialog and posts one error
 * report.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.RadioButton;

import com.gallavik.yn.utils.SoftApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainTabTest extends AppTest {

	@Test
	public void radioButtonsAndMenuButtonSwitchTheTabs() {
		YnActivity yn = start(YnActivity.class);
		assertEquals("home", yn.getTabHost().getCurrentTabTag());
		((RadioButton) yn.findViewById(R.id.radio_rank)).setChecked(true);
		assertEquals("rank", yn.getTabHost().getCurrentTabTag());
		((RadioButton) yn.findViewById(R.id.radio_search)).setChecked(true);
		assertEquals("wenda", yn.getTabHost().getCurrentTabTag());
		// The wenda tab hosts the posting screen, which is checked through the activity the tab
		// group shows.
		assertEquals(ShiChangFaBuActivity.class, yn.getCurrentActivity().getClass());
		((RadioButton) yn.findViewById(R.id.radio_more)).setChecked(true);
		assertEquals("more", yn.getTabHost().getCurrentTabTag());

		// The menu button opens the menu tab and unchecks the radio buttons; a second press
		// returns to the tab that was showing before, here more.
		yn.findViewById(R.id.menu_btt).performClick();
		assertEquals("menu", yn.getTabHost().getCurrentTabTag());
		assertFalse(((RadioButton) yn.findViewById(R.id.radio_more)).isChecked());
		yn.findViewById(R.id.menu_btt).performClick();
		assertEquals("more", yn.getTabHost().getCurrentTabTag());

		((RadioButton) yn.findViewById(R.id.radio_home)).setChecked(true);
		assertEquals("home", yn.getTabHost().getCurrentTabTag());
	}

	@Test
	public void startShowsUpdateDialogForNewerServerVersionAndSendsErrorReport() {
		// The flag is static and other tests may leave it true; clearing it first shows that this
		// start is what sets it.
		SoftApplication.updateFlag = false;
		// Counts the reports first, so the wait below needs exactly one new report from this
		// start.
		int reports = server.rows("report").size();
		start(YnActivity.class);
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().startsWith("发现程序有更新的版本1.新增专家课堂视频"));
		assertTrue(SoftApplication.updateFlag);
		waitFor("the error report", () -> server.rows("report").size() == reports + 1);
	}
}
