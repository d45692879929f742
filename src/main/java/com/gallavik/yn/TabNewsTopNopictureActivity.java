/*
 * Shows a text-only article list for the lid and tid passed in the launching Intent, fetched ten
 * entries per request. initViews fetches the first page with MyTask, parses it into
 * newsInfos_result and binds a WithNoPicAdapter. Later taps on the row with id -2 fetch the next
 * page and append it. When the title extra is 办事指南, an extra header row for common phone numbers
 * is added; it shifts every data position by one and opens a fixed detail page when tapped. Taps
 * on data rows open NJLDetails with the entry's source URL and the title.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class TabNewsTopNopictureActivity extends Activity {

	/**
	 * Decides whether the header is added and which click offsets apply, and is forwarded to
	 * NJLDetails. Since equals is called on it, the Intent must supply it before initViews runs.
	 */
	String title;
	
	MyListView listView;
	/**
	 * Holds only the latest parsed page; newsInfos_result collects all pages and backs the
	 * adapter.
	 */
	List<NewsInfo> newsInfos;//新闻列表数据结构 
	private MyTask myTask;
	ViewSwitcher viewSwitcher;//切换
	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();
	private List<NewsInfo> newsInfos_result = new ArrayList<NewsInfo>();
	private WithNoPicAdapter withnoPicAdapter;//无图片适配器
	String tid;
	String lid;
	private ProgressBar pb;//正在加载
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
		}
	};
	/**
	 * 
	 * 子项点击监听
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){
		private RelativeLayout layout;
		@Override
		public void onItemClick(AdapterView<?> parentview, View view,
				int postion, long id) {
			// Position minus the headers is the request offset. Tapping position 11 asks for
			// start=10 and end=20; 办事指南's phone header adds one more.
			int index = title.equals("办事指南") ? postion - 2 : postion - 1;
			// An id of -2 is taken as the load-more row. The request asks for start=index and
			// end=index+10.
			if(id==-2){
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(TabNewsTopNopictureActivity.this,new MyTask.BackUI() {
					
					@Override
					public void back(String result) {
						pb.setVisibility(View.GONE);
						// Constans.moreFlag is cleared before notifyDataSetChanged, so the adapter
						// redraws with the end-of-data state.
						if(result==null){
							Constans.moreFlag = false;
							withnoPicAdapter.notifyDataSetChanged();
							Toast.makeText(TabNewsTopNopictureActivity.this, "无更多数据！", Toast.LENGTH_SHORT).show();
							
						}else{
							newsInfos = JsonPaser.getNewsListItem(result);
							// Entries are appended to newsInfos_result, the list the adapter was
							// built with, so notifying is enough to show them.
							if(newsInfos != null){
								newsInfos_result.addAll(newsInfos);
								withnoPicAdapter.notifyDataSetChanged();
							}else{
								Toast.makeText(TabNewsTopNopictureActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				String path = "http://server.example/meilisannong/server/index.php/category_interface/getArticleList?" +"lid="+ lid+"&tid="+tid+"&start="+index + "&end="+(index + 10);
				myTask.execute(new String[]{path});
			}else if(title.equals("办事指南")) {
				Intent intent = new Intent(TabNewsTopNopictureActivity.this,NJLDetails.class);
				if(postion == 1) {
					intent.putExtra("webviewpath", "http://server.example/meilisannong/server/index.php/category_interface/getDetail_1?articleid=27472");	
					intent.putExtra("title", title);
					startActivity(intent);
				}else {
					intent.putExtra("webviewpath", newsInfos_result.get(postion-2).getSrcurl());	
					intent.putExtra("title", title);
					startActivity(intent);
				}
			}else{
				// Without the extra header, data entry k is at position k+1.
				Intent intent = new Intent(TabNewsTopNopictureActivity.this,NJLDetails.class);
				intent.putExtra("webviewpath", newsInfos_result.get(postion-1).getSrcurl());	
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		setContentView(R.layout.layout_news_top);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		Intent intent = getIntent();
		lid = intent.getStringExtra("lid");
		tid = intent.getStringExtra("tid");
		title = intent.getStringExtra("title");
		// Logs the title that decides the header and the position offsets.
		Log.e("123", "title==" + title);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the shared flag so the next list screen starts able to load more, even after this
		// one hit the end.
		Constans.moreFlag = true;
	}
	
	
	private void initViews() {
		
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView = new MyListView(this);
		// No divider lines are drawn between rows.
		listView.setDivider(null);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		// The header is added here, before setAdapter runs in the callback; on older Android
		// versions addHeaderView must come before setAdapter.
		if(title.equals("办事指南")) {
			View view = LayoutInflater.from(this).inflate(R.layout.news_lv_item2, null);
			TextView news_lv_items_title = (TextView) view.findViewById(R.id.news_lv_items_title);
			news_lv_items_title.setText("农业生产生活常用电话");
			listView.addHeaderView(view);
		}
		// The first page covers start=0 to end=10.
		String url_news_list = "http://server.example/meilisannong/server/index.php/category_interface/getArticleList?" +"lid="+ lid+"&tid="+tid+"&start="+0 + "&end="+10;
		LogUtil.toLogE("url_news_list","url_news_list "+url_news_list);
		MyTask.BackUI bau = new MyTask.BackUI() {
			
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				// A null result leaves no adapter and shows nothing. A parse failure also leaves
				// no adapter, but shows a toast.
				if(result!=null){
					newsInfos = JsonPaser.getNewsListItem(result);
					if(newsInfos != null){
						newsInfos_result.addAll(newsInfos);
						withnoPicAdapter = new WithNoPicAdapter(TabNewsTopNopictureActivity.this, newsInfos_result);
						listView.setAdapter(withnoPicAdapter);
					}else{
						Toast.makeText(TabNewsTopNopictureActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		MyTask myTask2 = new MyTask(this,bau);
		myTask2.execute(new String[]{url_news_list});
		
		// The list sits at switcher index 0 and the progress page at 1. Calling showNext and then
		// showPrevious ends on the list.
		viewSwitcher.addView(listView);
		viewSwitcher.addView(getLayoutInflater().inflate(R.layout.layout_progress_page, null));
		viewSwitcher.showNext();
		viewSwitcher.showPrevious();
		listView.setOnItemClickListener(listener);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only prints to stdout before delegating; no request code is checked.
		System.out.println("返回");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
