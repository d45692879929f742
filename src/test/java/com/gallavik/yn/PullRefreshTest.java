/*
 * Simulates a finger drag on each refreshing list and checks its header. Adapter position 0 is the
 * pull header, whose first child is the tips text. The header must be hidden before the drag, show
 * the refreshing text right after it, and hide again once the refresh ends. One test runs six
 * activities through the same helper.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** A pull down on each list built on MyListView shows the refreshing header, then hides it. */
public class PullRefreshTest extends AppTest {

	static void pull(ListView list) {
		long time = System.currentTimeMillis();
		// Down at y 10, move to y 200, then up: a 190-pixel downward drag, with event times rising
		// by 100 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, 200, 0));
	}

	static void checkPull(Activity activity, int switcherId) {
		ListView list = switcherList(activity, switcherId);
		// Three rows make sure the list has loaded past its header before the pull.
		waitForRows(list, 3);
		// Row 0 of the list's adapter is the header, and its first child is the tips view.
		TextView tips = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		assertEquals(View.GONE, tips.getVisibility());
		pull(list);
		// The activity's simple name is the failure message, so a failure names the screen.
		assertEquals(activity.getClass().getSimpleName(), View.VISIBLE, tips.getVisibility());
		assertEquals("正在刷新...", tips.getText().toString());
		waitFor("the refresh to end", () -> tips.getVisibility() == View.GONE);
	}

	@Test
	public void everyRefreshingListShowsAndHidesItsHeader() {
		checkPull(start(TabNewsTopActivity.class, new Intent().putExtra("tid", "97").putExtra("title", "三农快讯")),
				R.id.viewswitcher_news_top);
		checkPull(start(TabNewsTopForCandMActivity.class), R.id.viewswitcher_news_top);
		checkPull(start(TabRankActivity.class), R.id.viewswitcher_news_top);
		checkPull(start(TabTopicActivity.class), R.id.viewswitcher_newsest_topic);
		checkPull(start(ShiChangGongQiuActivity.class, new Intent().putExtra("shortname", "gongqiu")),
				R.id.viewswitcher_news_top);
		checkPull(start(ShiChangShangJiaActivity.class, new Intent().putExtra("shortname", "shangjia")),
				R.id.viewswitcher_news_top);
	}
}
