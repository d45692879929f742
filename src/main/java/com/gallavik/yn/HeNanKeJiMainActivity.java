/*
 * Shows a paged list of dated items fetched from a server, ten per request, and opens
 * HeNanKeJiActivity for the tapped item. onCreate reads the title extra, then initViews starts a
 * MyTask whose callback parses the JSON with JsonPaser into newsInfos_result and binds it to a
 * WithNoPicAdapter. Later "more" taps run another MyTask that appends to the same list and
 * refreshes that adapter, so the first load must succeed before paging can show anything. The
 * static Constans.moreFlag is shared with other screens: it is set false here when a page comes
 * back empty and reset to true in onPause.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gallavik.yn.adapter.WithNoPicAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.listview.MyListView;
import com.gallavik.yn.utils.AsyncImageLoader2;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.LogUtil;
import com.gallavik.yn.widget.Constans;

import java.util.ArrayList;
import java.util.List;

public class HeNanKeJiMainActivity extends Activity implements View.OnClickListener {
	/** 异步下载图片 */
	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();
	/** 报纸日期集合 */
	List<NewsInfo> newsInfos;
	MyListView listView;// 自定义ListView
	ViewSwitcher viewSwitcher;

	private WithNoPicAdapter withnoPicAdapter;//没有图片的适配器
	/**
	 * Every page fetched is appended here, and the adapter holds this list, so list positions
	 * index into it.
	 */
	private List<NewsInfo> newsInfos_result = new ArrayList<NewsInfo>();	

	/** 进度条  */
	private ProgressBar pb;
	/** 标题 */
	private TextView title_tv;
	/** 后台异步任务 */
	private MyTask myTask;
	String title;// 控件标题	
	private String tTitle;
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.baozhi_main);
        getIntents();
		initViews();
	}

	
	/** 获取 前一个页面 传送数据 */
	private void getIntents() {
		tTitle = getIntent().getStringExtra("ttitle");//标题
	}

	@Override
	protected void onPause() {
		super.onPause();		
		// Re-enables loading more once the user leaves, undoing the false set when a "more"
		// request returned nothing.
		Constans.moreFlag = true;
		
	}	 
	/**
	 * 设置界面控件
	 */
	private void initViews() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		Button back_bt = (Button) findViewById(R.id.news_view_back);
		back_bt.setOnClickListener(this);
	 	title_tv =(TextView) findViewById(R.id.category_title);

		listView = new MyListView(this);
		listView.setDivider(null);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

		String url_news_list ="http://news.example/meilisannong/server/index.php/Buy_sell_information/getNewsDates"+ "?noid=1"+"&start=0&step=10";	 
		 
		LogUtil.toLogE("url_news_list", "url_news_list " + url_news_list);
		MyTask.BackUI bau = new MyTask.BackUI() {
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);//进度条隐藏
				// A null result means the task produced nothing; only the progress bar is hidden
				// then, and no adapter is created.
				if (result != null) {// 如果返回的结果不和空
					newsInfos = JsonPaser.getBaoZhiDateListItem(result);					
					if (newsInfos != null) {
						title_tv.setText(tTitle);
						newsInfos_result.addAll(newsInfos);
						// The adapter is created only here, on the first successful parse; later
						// pages reuse it through notifyDataSetChanged.
						withnoPicAdapter = new WithNoPicAdapter(HeNanKeJiMainActivity.this, newsInfos_result);
						listView.setAdapter(withnoPicAdapter);
					} else {
						Toast.makeText(HeNanKeJiMainActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
					}
				}

			}

		};
		/** 异步 */
		MyTask myTask = new MyTask(this, bau);
		myTask.execute(url_news_list);
		viewSwitcher.addView(listView);
		viewSwitcher.addView(getLayoutInflater().inflate(R.layout.layout_progress_page, null));
		// The list was added first, so flipping forward and then back leaves the list as the shown
		// child, with the progress page second.
		viewSwitcher.showNext();
		viewSwitcher.showPrevious();
		listView.setOnItemClickListener(listener);// 监听点击事件
	} // 初始化 end

	/** 监听 ListView 的点击事件 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		private RelativeLayout layout;
		@Override
		public void onItemClick(AdapterView<?> parentview, View view, int postion, long id) {
			// Positions are offset by one: tapping position 11 gives index 10, and the request
			// below becomes start=10&step=20.
			final int index=postion-1;
			// Per the code's own note, id -2 marks the list's "more" row rather than a data item.
			if (id == -2) {
				// 列表-更多 点击
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(HeNanKeJiMainActivity.this, new MyTask.BackUI() {
					@Override
					public void back(String result) {
						pb.setVisibility(View.GONE);//进度条隐藏
						if (result ==null) {
							// Signals through the shared static flag that no further pages remain;
							// onPause sets it back to true.
							Constans.moreFlag = false;							 
							withnoPicAdapter.notifyDataSetChanged();
							Toast.makeText(HeNanKeJiMainActivity.this, "无更多数据！", Toast.LENGTH_SHORT).show();
							
						} else {
							newsInfos= JsonPaser.getBaoZhiDateListItem(result);
							if (newsInfos !=null) {
								newsInfos_result.addAll(newsInfos);
								withnoPicAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(HeNanKeJiMainActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
							
						}					
					}
				});
				String url="http://news.example/meilisannong/server/index.php/Buy_sell_information/getNewsDates"+ "?noid=1"+"&start="+index+"&step="+(index+10);
				myTask.execute(url);
			} else { 
				Intent intent = new Intent(HeNanKeJiMainActivity.this, HeNanKeJiActivity.class);
				// Same offset as above: position p opens the item at newsInfos_result index p-1,
				// passing its noid and date.
				intent.putExtra("noid", newsInfos_result.get(postion-1).getNoid());// 报纸夹ID
				intent.putExtra("date", newsInfos_result.get(postion-1).getTdate());// 报纸日期
				intent.putExtra("tTitle", tTitle);// 报纸标题 				 
				startActivity(intent);
			}

		}
	};

	/** 点击事件的实现 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_view_back:
			finish();
			break;		
		}
	}	

}
