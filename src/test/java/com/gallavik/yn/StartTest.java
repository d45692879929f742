/*
 * Follows the first launch. QiDongActivity sends the user to the three-page intro and finishes.
 * Only the intro's last page shows its button, which opens YnActivity and finishes the intro. A
 * second launch goes straight to YnActivity, so it depends on what the first run left behind, and
 * the steps must stay in this order.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void firstStartShowsIntroWhoseLastPageOpensTheMainScreenAndLaterStartsSkipIt() {
		QiDongActivity launcher = start(QiDongActivity.class);
		Intent intro = next(launcher);
		assertEquals(TiShiViewPagerActivity.class.getName(), intro.getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		// The intro is started with the exact intent the launcher sent.
		TiShiViewPagerActivity tishi = start(TiShiViewPagerActivity.class, intro);
		ViewPager pager = (ViewPager) tishi.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Pages are instantiated straight from the adapter rather than reached by swiping.
		View first = (View) pager.getAdapter().instantiateItem(pager, 0);
		View last = (View) pager.getAdapter().instantiateItem(pager, 2);
		assertEquals(View.GONE, first.findViewById(R.id.button).getVisibility());
		assertEquals(View.VISIBLE, last.findViewById(R.id.button).getVisibility());
		last.findViewById(R.id.button).performClick();
		assertEquals(YnActivity.class.getName(), next(tishi).getComponent().getClassName());
		assertTrue(tishi.isFinishing());

		QiDongActivity again = start(QiDongActivity.class);
		assertEquals(YnActivity.class.getName(), next(again).getComponent().getClassName());
	}
}
