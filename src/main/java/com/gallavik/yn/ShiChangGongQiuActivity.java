/*
 * A list of market posts chosen by the intent's "shortname" extra: "gongqiu" asks for type 1 and
 * "shangjia" for type 3, both under cid 2. initViews builds a MyListView inside the ViewSwitcher
 * and fetches the first ten rows with MyTask. Its callback parses the JSON with
 * JsonPaser.getGongQiuListItem and appends the rows to newsInfos_result, which backs the adapter.
 * Clicking the row with id -2 fetches the next page into that same list. Clicking any other row
 * opens NJLDetails with that row's srcurl. Constans.moreFlag is set to false when no data comes
 * back and is reset to true in onPause.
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

import com.gallavik.yn.adapter.GongYingAndQiuGouAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.listview.MyListView;
import com.gallavik.yn.utils.AsyncImageLoader2;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.LogUtil;
import com.gallavik.yn.widget.Constans;

import java.util.ArrayList;
import java.util.List;

public class ShiChangGongQiuActivity extends Activity {
	ViewSwitcher viewSwitcher;
	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();
	MyListView listView;
	private MyTask myTask;
	private String url_news_list,shortName;
	String cid,type;
	String title;
	List<NewsInfo> newsInfos;
	GongYingAndQiuGouAdapter withPicAdapter;
	/**
	 * Every page is appended to this one list, and the adapter reads it directly. After the
	 * adapter is built, new rows show after addAll and notifyDataSetChanged.
	 */
	private List<NewsInfo> newsInfos_result = new ArrayList<NewsInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_news_top);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		getIntents();
		initViews();
	}
	/**
	 * shortName must be read before initViews, which picks the URL from it.
	 */
	private void getIntents(){
		shortName = getIntent().getStringExtra("shortname");
	}

	
	/**
	 * Pull-to-refresh loads nothing new. It waits one second on a background thread, then ends the
	 * refresh animation on the UI thread.
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			new AsyncTask<Void, Void, Void>(){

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
			}.execute(new Void[] { null });
		}	
	};
	private ProgressBar pb;
	private void initViews(){
		pb=(ProgressBar)findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher=(ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView=new MyListView(ShiChangGongQiuActivity.this);
		listView.setonRefreshListener(refreshListener);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setBackgroundResource(R.drawable.lis_bg);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		if(shortName.equals("gongqiu")){
			// The first page asks for start=0 and step=10. A shortName other than these two leaves
			// url_news_list null.
			url_news_list="http://api.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?cid=2&type=1&start=0&step=10";
			LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->"+url_news_list);
		}else if(shortName.equals("shangjia")){
			url_news_list="http://api.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?cid=2&type=3&start=0&step=10";
			LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->"+url_news_list);
		}
		MyTask.BackUI bau = new MyTask.BackUI() {
			@Override
			public void back(String result) {
					pb.setVisibility(View.GONE);
					if (result != null) {
						newsInfos = JsonPaser.getGongQiuListItem(result);
						if (newsInfos != null) newsInfos_result.addAll(newsInfos);
						// The adapter is given newsInfos_result itself, so later appends by the
						// load-more callback reach it.
						withPicAdapter = new GongYingAndQiuGouAdapter(ShiChangGongQiuActivity.this,newsInfos_result,listView);
						listView.setAdapter(withPicAdapter);
					}
			}
		};
		MyTask myTask2 = new MyTask(ShiChangGongQiuActivity.this, bau);
		myTask2.execute(new String[] { url_news_list });
		viewSwitcher.addView(listView);
		viewSwitcher.addView(getLayoutInflater().inflate( R.layout.layout_progress_page, null));

		/**
		 * 去除进度画面 viewSwitch另一个view
		 */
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
		public void onItemClick(AdapterView<?> parentview, View view,
				int postion, long id) {
			// Rows are offset by one from positions. With ten rows loaded, the footer sits at
			// position 11, so index is 10 and the request asks for start=10 and step=20.
			int index=postion-1;
			// id -2 marks the "load more" footer row
			if (id == -2L) {
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(ShiChangGongQiuActivity.this, new MyTask.BackUI() {
					@Override
					public void back(String result) {
						pb.setVisibility(View.GONE);
						// A null reply counts as the end of the data. The shared moreFlag is
						// cleared and the adapter is told to redraw.
						if (result == null) {
							Constans.moreFlag = false;
							withPicAdapter.notifyDataSetChanged();
							Toast.makeText(ShiChangGongQiuActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
						} else {
							newsInfos = JsonPaser.getGongQiuListItem(result);
							// A reply that parses to nothing adds no rows and only shows the same
							// toast, leaving moreFlag as it was.
							if (newsInfos != null) {
								newsInfos_result.addAll(newsInfos);
								withPicAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(ShiChangGongQiuActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				if(shortName.equals("gongqiu")){
					String url="http://api.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?cid=2&type=1&start="+index+"&step="+(index+10);
					myTask.execute(new String[] {url });
					LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->"+url);
				}else if (shortName.equals("shangjia")) {
					String url="http://api.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell?cid=2&type=3&start="+index+"&step="+(index+10);
					myTask.execute(new String[] {url });
					LogUtil.toLogE("yn", "ShiChangGongQiuActivity--->"+url);
				}
			} else {
				Intent intent = new Intent(ShiChangGongQiuActivity.this,
						NJLDetails.class);
					intent.putExtra("webviewpath",
							newsInfos_result.get(postion - 1).getSrcurl());
					intent.putExtra("title", "行情供求");
					startActivity(intent);						
			}
		}
	};

	protected void onPause() {
		super.onPause();
		// moreFlag is static state in Constans. Leaving this screen sets it back to true, so the
		// next list to open starts out able to load more.
		Constans.moreFlag = true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("返回");
		super.onActivityResult(requestCode, resultCode, data);
	}

}
