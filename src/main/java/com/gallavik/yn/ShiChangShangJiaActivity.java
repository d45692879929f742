/*
 * Loads one page of listings from a search endpoint chosen by the "shortname" extra, parses it
 * with JsonPaser into NewsInfo items and shows them in a MyListView inside a ViewSwitcher. Every
 * loaded page is appended to the one newsInfos_result list that the WithPicAdapter reads, so later
 * pages grow the same list and then only need notifyDataSetChanged. Clicking a row whose id is -2
 * requests another page, while any other row opens NJLDetails with that item's source URL. The
 * static Constans.moreFlag is cleared when a further page request returns null and set again in
 * onPause.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gallavik.yn.adapter.WithPicAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.listview.MyListView;
import com.gallavik.yn.utils.AsyncImageLoader2;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.LogUtil;
import com.gallavik.yn.widget.Constans;

import java.util.ArrayList;
import java.util.List;

public class ShiChangShangJiaActivity extends Activity {

	private String url_news_list;
	private String shortName;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	WithPicAdapter withPicAdapter;

	private MyTask myTask;
	private ProgressBar pb;
	String type;
	String title;
	String cid;
	List<NewsInfo> newsInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_news_top);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		getIntents();
		initViews();
	}

	/** 获取传递的参数。 */
	private void getIntents() {
		// Read before initViews, which compares it against "gongqiu" and "shangjia" to pick the
		// query.
		shortName = this.getIntent().getStringExtra("shortname");
	}

	/**
	 * 初始化UI。
	 */
	private void initViews() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView = new MyListView(this);
		listView.setonRefreshListener(refreshListener);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setBackgroundResource(R.drawable.lis_bg);
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divider_line));
		// The two queries differ only in the type parameter (1 or 3); both ask for cid=2 starting
		// at 0 with step 10.
		if (shortName.equals("gongqiu")) {
			url_news_list = "http://service.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?"
					+ "cid=2&type=1&start=0&step=10";
			LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->" + url_news_list);
		} else if (shortName.equals("shangjia")) {
			url_news_list = "http://service.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?"
					+ "cid=2&type=3&start=0&step=10";
			LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->" + url_news_list);
		}
		// Runs when the first MyTask finishes; the progress bar is hidden even for a null result,
		// in which case no adapter is set and the list stays empty.
		MyTask.BackUI bau = new MyTask.BackUI() {

			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				if (result != null) {
					newsInfos = JsonPaser.getNewsListItem(result);
					// Appending rather than assigning keeps newsInfos_result as the single list
					// shared with the adapter.
					if (newsInfos != null) newsInfos_result.addAll(newsInfos);
					withPicAdapter = new WithPicAdapter(
							ShiChangShangJiaActivity.this, newsInfos_result,
							listView);
					listView.setAdapter(withPicAdapter);
				}
			}
		};
		/** 执行加载数据的异步任务 */
		MyTask myTask2 = new MyTask(this, bau);
		myTask2.execute(url_news_list);
		/** viewSwitcher添加要切换的ui */
		viewSwitcher.addView(listView);
		viewSwitcher.addView(getLayoutInflater().inflate(
				R.layout.layout_progress_page, null));
		// Showing the next child and then the previous one leaves the list, which was added first,
		// as the visible child.
		viewSwitcher.showNext();
		viewSwitcher.showPrevious();
		listView.setOnItemClickListener(listener);
	}

	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();

	/**
	 * Initialized as a field, so it already exists when onCreate runs and the first load callback
	 * appends to it; the adapter holds this same instance.
	 */
	private List<NewsInfo> newsInfos_result = new ArrayList<NewsInfo>();

	/** 刷新新的数据 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Waits one second off the main thread and then only ends the list's refresh state; no
			// data is reloaded here.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					listView.onRefreshComplete();
				}
			}.execute((Void) null);
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Turns loading of further pages back on after the load-more callback switched it off on a
		// null result.
		Constans.moreFlag = true;
	}

	/** listView的 listener 传递给新的详细activity的数据 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		private RelativeLayout layout;

		@Override
		public void onItemClick(AdapterView<?> parentview, View view, int postion,
				long id) {
			// Row positions are one ahead of newsInfos_result, so position 1 maps to item 0; the
			// same index is used as the start of the next page request.
			int index = postion - 1;
			// A row id of -2 loads another page instead of opening the details screen.
			if (id == -2) {
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(ShiChangShangJiaActivity.this,
						new MyTask.BackUI() {

							@Override
							public void back(String result) {
								pb.setVisibility(View.GONE);
								// A null result switches Constans.moreFlag off and refreshes the
								// adapter, and the toast reports that no more data exists.
								if (result == null) {
									Constans.moreFlag = false;
									withPicAdapter.notifyDataSetChanged();
									Toast.makeText(
											ShiChangShangJiaActivity.this,
											"没有更多的数据", Toast.LENGTH_LONG).show();
								} else {
									newsInfos = JsonPaser
											.getNewsListItem(result);
									if (newsInfos != null) {
										newsInfos_result.addAll(newsInfos);
										withPicAdapter.notifyDataSetChanged();
									} else {
										Toast.makeText(
												ShiChangShangJiaActivity.this,
												"没有更多的数据", Toast.LENGTH_LONG)
												.show();
									}
								}
							}
						});
				// Example: a click at position 11 gives index 10, so the query asks for start=10
				// and step=20.
				if (shortName.equals("gongqiu")) {
					String url = "http://service.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?"
							+ "cid=2&type=1&start="
							+ index
							+ "&step="
							+ (index + 10);
					myTask.execute(url);
					LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->" + url);

				} else if (shortName.equals("shangjia")) {
					String url = "http://service.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?"
							+ "cid=2&type=3&start="
							+ index
							+ "&step="
							+ (index + 10);
					myTask.execute(url);
					LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->" + url);

				}
			} else {
				Intent intent = new Intent(ShiChangShangJiaActivity.this,
						NJLDetails.class);
				// Position minus one is the item index, so this branch needs the clicked row to
				// lie past position 0.
				intent.putExtra("webviewpath",
						newsInfos_result.get(postion - 1).getSrcurl());
				intent.putExtra("title", "行情供求");
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("返回");
		super.onActivityResult(requestCode, resultCode, data);
	}
}
