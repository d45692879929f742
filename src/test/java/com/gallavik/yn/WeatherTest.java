/*
 * Drives MyTianQITask directly, writing the validTime preference before each run. A future time
 * makes the task answer from the json that CacheData saved. A past time makes it fetch from the
 * server, save that answer and move validTime more than four hours ahead. Offline, a stale saved
 * answer is still used, and with nothing saved there is no callback. The icons chosen for some
 * weather words are also checked.
 */
package com.gallavik.yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.gallavik.yn.asytask.MyTianQITask;
import com.gallavik.yn.entity.TianQiInfo;
import com.gallavik.yn.utils.CacheData;

import org.junit.Test;

/** MyTianQITask's five-hour cache and the weather words' icons. */
public class WeatherTest extends AppTest {
	/**
	 * CacheData names its file after this address, so the same constant must go to saveCacheData
	 * and to execute.
	 */
	private static final String URL = "http://weather.example/data/101180101.html";
	/**
	 * Only city and img_title1 carry values. The city is what run returns, so 保存城 marks an answer
	 * read from the cache, while 郑州 marks one fetched from the server.
	 */
	private static final String SAVED = "{\"weatherinfo\":{\"city\":\"保存城\",\"date_y\":\"\",\"week\":\"\",\"temp\":\"\","
			+ "\"weather1\":\"\",\"img_title1\":\"晴\",\"wind1\":\"\",\"index_d\":\"\",\"weather2\":\"\",\"img_title2\":\"\","
			+ "\"temp2\":\"\",\"wind2\":\"\",\"weather3\":\"\",\"img_title3\":\"\",\"temp3\":\"\",\"wind3\":\"\"}}";
	private TianQiInfo result;

	/** Runs the task to its end; the city it called back with, or null when it gave no callback. */
	private String run(long validTime) {
		// commit writes the time before the task starts and reads it.
		context().getSharedPreferences("TianQiTime", Context.MODE_PRIVATE).edit().putLong("validTime", validTime).commit();
		result = null;
		final MyTianQITask task = new MyTianQITask(context(), new MyTianQITask.BackUIStr() {
			public void back(TianQiInfo info) {
				result = info;
			}
		});
		task.execute(URL);
		// AsyncTask sets FINISHED only after onPostExecute, which runs on the main looper that
		// waitFor idles, so result is already set here.
		waitFor("the weather task", () -> task.getStatus() == AsyncTask.Status.FINISHED);
		return result == null ? null : result.getCity();
	}

	@Test
	public void cacheIsReusedForFiveHoursThenRefetchedAndUsedOfflineWhenStale() {
		long now = System.currentTimeMillis();
		CacheData.saveCacheData(SAVED, URL);
		// One minute ahead, 60000 ms, means the cache is still valid.
		assertEquals("保存城", run(now + 60000));
		assertEquals("郑州", run(now - 1));
		assertTrue(CacheData.getCacheData(URL).contains("郑州"));
		long validTime = context().getSharedPreferences("TianQiTime", Context.MODE_PRIVATE).getLong("validTime", 0);
		// The bound is 4 × 3600 × 1000 = 14,400,000 ms past the start of the test.
		assertTrue(validTime > now + 4 * 3600 * 1000);

		CacheData.saveCacheData(SAVED, URL);
		offline();
		assertEquals("保存城", run(now - 1));
	}

	@Test
	public void offlineWithoutCacheGivesNoCallback() {
		offline();
		// A validTime of 0 is long past, so the task would fetch, but it is offline.
		assertNull(run(0));
	}

	@Test
	public void weatherWordsMapToTheirIcons() {
		assertEquals(R.drawable.weathericon_condition_01, TianQiYUBaoActivity.getWeatherBitMapResource("晴"));
		assertEquals(R.drawable.weathericon_condition_08, TianQiYUBaoActivity.getWeatherBitMapResource("小到中雨"));
		assertEquals(R.drawable.weathericon_condition_13, TianQiYUBaoActivity.getWeatherBitMapResource("雨夹雪"));
		assertEquals(R.drawable.weathericon_condition_17, TianQiYUBaoActivity.getWeatherBitMapResource("晴转多云"));
	}
}
