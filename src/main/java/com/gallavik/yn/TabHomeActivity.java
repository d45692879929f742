/*
 * Builds the home tab: a weather bar filled by MyTianQITask and a list of the newest articles. The
 * weather callback stores the city in the static mData and the strings in tianqiinfo. The bar's
 * click needs tianqiinfo before it opens TianQiYUBaoActivity. loadNews shows the saved copy when
 * YnActivity's flag allows and a copy exists. Otherwise it fetches the list, saves non-null
 * answers and fills the list through showNews.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavik.yn.adapter.MyListViewAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.asytask.MyTianQITask;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.entity.TianQiInfo;
import com.gallavik.yn.utils.CacheData;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.widget.CONST;

import java.util.List;

/**
 * 首页: the weather bar and the newest articles.
 */
public class TabHomeActivity extends AbsMainActivity implements View.OnClickListener {
	/** 郑州's weather. */
	private static final String URL_TIANQI = "http://weather.example/data/101180101.html";
	/** The city of the weather bar; the weather screen shows it. */
	public static String mData;
	private ListView home_lv;
	private List<NewsInfo> newsInfos;
	/** The weather screen's fifteen strings, once the weather has arrived. */
	private String[] tianqiinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_ui);
		findViewById(R.id.tianqi_layout).setOnClickListener(this);
		home_lv = (ListView) findViewById(R.id.home_lv);
		home_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TabHomeActivity.this, NJLDetails.class);
				// This plain list has no header row, so position maps straight to newsInfos.
				intent.putExtra("webviewpath", newsInfos.get(position).getSrcurl());
				intent.putExtra("title", "最新资讯");
				startActivity(intent);
			}
		});
		new MyTianQITask(this, backUIStr).execute(URL_TIANQI);
		loadNews();
	}

	private MyTianQITask.BackUIStr backUIStr = new MyTianQITask.BackUIStr() {
		@Override
		public void back(TianQiInfo info) {
			// Index 2 fills temp_tv, index 3 weather_tv, and TianQiYUBaoActivity turns index 4
			// into the icon's resource.
			mData = info.getCity();
			tianqiinfo = info.getTianqiinfo();
			((TextView) findViewById(R.id.city_tv)).setText(mData);
			((TextView) findViewById(R.id.temp_tv)).setText(tianqiinfo[2]);
			((TextView) findViewById(R.id.weather_tv)).setText(tianqiinfo[3]);
			((ImageView) findViewById(R.id.weather_iv)).setImageResource(
					TianQiYUBaoActivity.getWeatherBitMapResource(tianqiinfo[4]));
		}
	};

	/**
	 * YnActivity writes "theflag" "no" while its ten minutes have not passed: then the saved copy
	 * is shown, when there is one; else the list comes from the network and is saved.
	 */
	private void loadNews() {
		SharedPreferences spf = getSharedPreferences("cachedate", Activity.MODE_PRIVATE);
		// Any flag other than "no", a missing one included, skips the saved copy and goes to the
		// network.
		String cache = "no".equals(spf.getString("theflag", "yes"))
				? CacheData.getCacheData(CONST.URL_NEWSEST_ITEM) : null;
		if (cache != null) {
			showNews(cache);
			return;
		}
		new MyTask(this, new MyTask.BackUI() {
			@Override
			public void back(String result) {
				if (result != null) {
					// A failed fetch saves nothing, so the last good copy stays on disk for the
					// next time the flag allows it.
					CacheData.saveCacheData(result, CONST.URL_NEWSEST_ITEM);
				}
				showNews(result);
			}
		}).execute(CONST.URL_NEWSEST_ITEM);
	}

	private void showNews(String json) {
		// The progress bar hides even when the answer does not parse, which leaves the list empty.
		findViewById(R.id.topic_newsest_pro).setVisibility(View.GONE);
		newsInfos = JsonPaser.getNewsListItem(json);
		if (newsInfos != null) {
			home_lv.setAdapter(new MyListViewAdapter(this, newsInfos));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tianqi_layout:
			// Before the weather arrives, a tap on the bar does nothing.
			if (tianqiinfo != null) {
				Intent intent = new Intent(this, TianQiYUBaoActivity.class);
				intent.putExtra("tianqiinfo", tianqiinfo);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
