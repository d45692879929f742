/*
 * Shows a paged article list for the category named by the lid and tid extras, fetched through
 * MyTask. initViews requests items 0 to 10 and parses the reply with JsonPaser into
 * newsInfos_result. It then binds WithPicAdapter to a MyListView placed in a ViewSwitcher. A tap
 * on the row whose id is -2 fetches the next page and appends it to the same list; any other tap
 * opens that article's source URL in NJLDetails. A page that comes back empty clears
 * Constans.moreFlag, and onPause sets it back to true.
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

public class TabNewsTopActivity extends Activity {
	String lid, tid, title;
	List<NewsInfo> newsInfos;
	WithPicAdapter withPicAdapter;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();
	/**
	 * The adapter is built on this very list, so appending to it and calling notifyDataSetChanged
	 * is enough to show new pages.
	 */
	private List<NewsInfo> newsInfos_result = new ArrayList<NewsInfo>();
	private ProgressBar pb;
	private MyTask myTask;

	// 下拉刷新：等待一秒后结束刷新状态
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// No request is sent; the list content stays exactly as it was when refresh ends.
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
			}.execute();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.layout_news_top);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);

		Intent intent = getIntent();
		lid = intent.getStringExtra("lid");
		tid = intent.getStringExtra("tid");
		title = intent.getStringExtra("title");
		initViews();
	}

	private void initViews() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView = new MyListView(this);
		listView.setonRefreshListener(refreshListener);
		// A transparent cache colour hint keeps the list background drawable visible while
		// scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setBackgroundResource(R.drawable.lis_bg);
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divider_line));
		String url_news_list = "http://api.example/meilisannong/server/index.php/category_interface/getArticleList?lid="
				+ lid + "&tid=" + tid + "&start=0&end=10";
		LogUtil.toLogE("yn", TabNewsTopActivity.class.getSimpleName() + "--->"+ url_news_list);
		MyTask.BackUI bau = new MyTask.BackUI() {	
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				// A null reply only hides the spinner; no adapter is set, so the list stays empty.
				if (result != null) {			
					newsInfos = JsonPaser.getNewsListItem(result);
					if (newsInfos != null) newsInfos_result.addAll(newsInfos);
					// The adapter is created even when parsing returned null, so an empty but
					// bound list is shown.
					withPicAdapter = new WithPicAdapter(TabNewsTopActivity.this,newsInfos_result, listView);
					listView.setAdapter(withPicAdapter);
				}
			}
		};
		MyTask myTask = new MyTask(this, bau);
		myTask.execute(url_news_list);
		
		// The list becomes the switcher's first child and the progress page its second; showNext
		// followed by showPrevious leaves the list on screen.
		viewSwitcher.addView(listView);
		viewSwitcher.addView(getLayoutInflater().inflate(
				R.layout.layout_progress_page, null));
		viewSwitcher.showNext();
		viewSwitcher.showPrevious();
		listView.setOnItemClickListener(listener);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		private RelativeLayout layout;

		@Override
		public void onItemClick(AdapterView<?> parentview, View view, int postion, long id) {	
			int index;
			// Positions run one ahead of newsInfos_result. Example: tapping the row at position 11
			// gives index 10, so the request asks for start=10 and end=20.
			index = postion - 1;
			if (id == -2) {
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(TabNewsTopActivity.this, new MyTask.BackUI() {
					
					@Override
					public void back(String result) {
						pb.setVisibility(View.GONE);
						// A null reply is treated as the end of the data: the shared flag is
						// cleared and the adapter redrawn before the toast.
						if (result == null) {
							Constans.moreFlag = false;
							withPicAdapter.notifyDataSetChanged();							
							Toast.makeText(TabNewsTopActivity.this, "无更多数据！", Toast.LENGTH_SHORT).show();
						}else {
							newsInfos = JsonPaser.getNewsListItem(result);
							if (newsInfos != null) {
								newsInfos_result.addAll(newsInfos);
								withPicAdapter.notifyDataSetChanged();
							}else {
								Toast.makeText(TabNewsTopActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
							
						}
					}
				});
				String url = "http://api.example/meilisannong/server/index.php/category_interface/getArticleList?lid=" + lid
						+ "&tid=" + tid + "&start=" + index + "&end="
						+ (index + 10);
				myTask.execute(url);
				LogUtil.toLogE("yn", TabNewsTopActivity.class.getSimpleName() + "--->"+ url);
			} else {
				Intent intent = new Intent(TabNewsTopActivity.this, NJLDetails.class);
				// The same offset as the load-more branch: tapping position 1 opens
				// newsInfos_result.get(0).
				intent.putExtra("webviewpath", newsInfos_result.get(postion - 1).getSrcurl());
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Restores the shared flag that the load-more callback clears when the data runs out, so
		// it is true again whenever this screen pauses.
		Constans.moreFlag = true;
	}

	@Override
	/* 获取请求码与结果码 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("返回");
		// Only logs to standard output; the result itself is left to the default handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
