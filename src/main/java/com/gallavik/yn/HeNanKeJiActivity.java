package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gallavik.yn.adapter.WithNoPicAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.listview.MyListView;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.widget.Constans;

import java.util.List;

/**
 * The articles of one issue of the paper (extras noid, date, tTitle); a tap opens the article.
 */
public class HeNanKeJiActivity extends Activity implements View.OnClickListener {
	private MyListView listView;
	private List<NewsInfo> newsInfos;
	private ProgressBar pb;
	private String tTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baozhi_main);
		Intent intent = getIntent();
		tTitle = intent.getStringExtra("tTitle");
		String date = intent.getStringExtra("date");
		((TextView) findViewById(R.id.category_title)).setText(tTitle + " " + date);
		findViewById(R.id.news_view_back).setOnClickListener(this);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		listView = new MyListView(this);
		listView.setDivider(null);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		((ViewSwitcher) findViewById(R.id.viewswitcher_news_top)).addView(listView);
		listView.setOnItemClickListener(listener);
		String url = "http://news.example/meilisannong/server/index.php/Buy_sell_information/getNewsByDate?noid="
				+ intent.getStringExtra("noid") + "&date=" + date;
		new MyTask(this, new MyTask.BackUI() {
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				newsInfos = JsonPaser.getNewsListItem(result);
				if (newsInfos != null) {
					listView.setAdapter(new WithNoPicAdapter(HeNanKeJiActivity.this, newsInfos));
				}
			}
		}).execute(url);
	}

	/** Row p is article p - 1, behind the list's header; the footer row (id -2) opens nothing. */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
			if (id != -2) {
				Intent intent = new Intent(HeNanKeJiActivity.this, NJLDetails.class);
				intent.putExtra("webviewpath", newsInfos.get(postion - 1).getSrcurl());
				intent.putExtra("title", tTitle);
				startActivity(intent);
			}
		}
	};

	/** The articles come in one answer, so its footer offers no more while it is shown. */
	@Override
	protected void onResume() {
		super.onResume();
		Constans.moreFlag = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constans.moreFlag = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_view_back:
			finish();
			break;
		default:
			break;
		}
	}
}
