/*
 * Taps every entry of the 20-entry menu grid and checks which screen each one opens and the
 * indexFlag it passes. It then checks that, with no network, a tap shows a toast and opens
 * nothing.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

	@Test
	public void eachEntryOpensItsSectionAtItsTab() {
		TabMenuActivity menu = start(TabMenuActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.main_gv);
		assertEquals(20, grid.getAdapter().getCount());
		// Pairs of target screen and expected indexFlag, in grid order; -1 is what getIntExtra
		// returns here when the intent carries no indexFlag, as for the topic, posting and
		// newspaper entries.
		Object[][] expected = { { TabTopicActivity.class, -1 }, { ZhengcMainActivity.class, 0 },
				{ ZhengcMainActivity.class, 1 }, { ZhengcMainActivity.class, 2 }, { SortMainActivity.class, 0 },
				{ SortMainActivity.class, 1 }, { SortMainActivity.class, 2 }, { SortMainActivity.class, 3 },
				{ ShenghuoMainActivity.class, 0 }, { ShenghuoMainActivity.class, 1 },
				{ ShenghuoMainActivity.class, 2 }, { ShenghuoMainActivity.class, 3 },
				{ ChuangyeMainActivity.class, 0 }, { ChuangyeMainActivity.class, 1 },
				{ MeiliMainActivity.class, 0 }, { MeiliMainActivity.class, 1 }, { ShichangMainActivity.class, 0 },
				{ ShichangMainActivity.class, 1 }, { ShiChangFaBuActivity.class, -1 },
				{ HeNanKeJiMainActivity.class, -1 } };
		for (int i = 0; i < 20; i++) {
			tap(grid, i);
			Intent intent = next(menu);
			assertEquals("entry " + i, ((Class<?>) expected[i][0]).getName(), intent.getComponent().getClassName());
			assertEquals("entry " + i, expected[i][1], intent.getIntExtra("indexFlag", -1));
		}
		// Two entries carry extra strings: the posting entry passes a my_id and the newspaper
		// entry passes its title.
		tap(grid, 18);
		assertEquals("kuaijie", next(menu).getStringExtra("my_id"));
		tap(grid, 19);
		assertEquals("河南科技报", next(menu).getStringExtra("ttitle"));
	}

	@Test
	public void withoutNetworkAToastAndNothingOpens() {
		TabMenuActivity menu = start(TabMenuActivity.class);
		// The network is dropped after the menu starts, so the check happens at tap time.
		offline();
		tap((GridView) menu.findViewById(R.id.main_gv), 5);
		assertNull(next(menu));
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
	}
}
