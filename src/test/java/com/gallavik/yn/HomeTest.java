/*
 * Robolectric tests of the home tab against the test server. They cover the weather bar and the
 * weather screen filled from its fifteen fields, the list of newest articles and where a tapped
 * row leads, and the saved copy shown in place of a fetch.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallavik.yn.utils.CacheData;
import com.gallavik.yn.widget.CONST;

import java.util.Map;

import org.junit.Test;

public class HomeTest extends AppTest {

	/**
	 * The drawable's resource id, so icons can be compared with R.drawable values.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void weatherBarComesFromServerAndOpensWeatherScreenWithAllFifteenFields() {
		TabHomeActivity home = start(TabHomeActivity.class);
		// The city text changes only after the answer arrives, so the test loops until it reads 郑州
		// before checking the other fields.
		waitFor("the weather", () -> "郑州".equals(text(home.findViewById(R.id.tianqi_layout), R.id.city_tv)));
		assertEquals("6℃~-3℃", text(home.getWindow().getDecorView(), R.id.temp_tv));
		assertEquals("多云", text(home.getWindow().getDecorView(), R.id.weather_tv));
		assertEquals(R.drawable.weathericon_condition_02, icon((ImageView) home.findViewById(R.id.weather_iv)));

		home.findViewById(R.id.tianqi_layout).performClick();
		Intent intent = next(home);
		String[] strs = intent.getStringArrayExtra("tianqiinfo");
		// Fifteen matches the keys JsonPaser reads from the weather answer, and indices 2 to 5 are
		// temp, weather1, img_title1 and wind1, in that order.
		assertEquals(15, strs.length);
		assertArrayEquals(new String[] { "6℃~-3℃", "多云", "多云", "北风3-4级" },
				new String[] { strs[2], strs[3], strs[4], strs[5] });
		TianQiYUBaoActivity weather = start(TianQiYUBaoActivity.class, intent);
		assertEquals("郑州", text(weather.getWindow().getDecorView(), R.id.cityField));
		assertEquals(strs[0], text(weather.getWindow().getDecorView(), R.id.date_y));
		assertEquals("天气寒冷，建议穿棉衣、羽绒服等冬装。", text(weather.getWindow().getDecorView(), R.id.index_d));
		assertEquals("5℃~-4℃", text(weather.getWindow().getDecorView(), R.id.temp02));
		assertEquals("东北风3-4级", text(weather.getWindow().getDecorView(), R.id.wind03));
		assertEquals(R.drawable.weathericon_condition_01, icon((ImageView) weather.findViewById(R.id.weather_icon02)));
		assertEquals(R.drawable.weathericon_condition_11, icon((ImageView) weather.findViewById(R.id.weather_icon03)));
	}

	@Test
	public void newestArticlesOpenTheirPage() {
		TabHomeActivity home = start(TabHomeActivity.class);
		ListView list = (ListView) home.findViewById(R.id.home_lv);
		waitForRows(list, 10);
		// waitForRows guarantees only at least 10 rows; this pins the count to exactly 10, headers
		// and footer included.
		assertEquals(10, list.getAdapter().getCount());
		String title = rowTexts(list, R.id.home_lv_items_title).get(1);
		tap(list, 1);
		Intent intent = next(home);
		assertEquals(NJLDetails.class.getName(), intent.getComponent().getClassName());
		// Finds the article's id by its title among the server's records; the tapped row's page
		// address must end with that id.
		String id = null;
		for (Map<String, String> article : server.rows("article")) {
			if (article.get("title").equals(title)) {
				id = article.get("id");
			}
		}
		assertEquals("http://api.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid=" + id,
				intent.getStringExtra("webviewpath"));
	}

	@Test
	public void withinTenMinutesTheSavedCopyIsShown() {
		CacheData.saveCacheData("[{\"title\":\"保存的文章\",\"digest\":\"\",\"imgsrc\":\"\",\"srcurl\":\"x\"}]",
				CONST.URL_NEWSEST_ITEM);
		// With this flag and a saved answer for the newest-items address, the list shows the saved
		// row instead of the server's articles.
		context().getSharedPreferences("cachedate", Context.MODE_PRIVATE).edit().putString("theflag", "no").commit();
		TabHomeActivity home = start(TabHomeActivity.class);
		ListView list = (ListView) home.findViewById(R.id.home_lv);
		waitForRows(list, 1);
		assertEquals("[保存的文章]", rowTexts(list, R.id.home_lv_items_title).toString());
	}
}
