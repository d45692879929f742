/*
 * Shows a paged list of buy and sell entries for the type and cid passed in the launching Intent.
 * onCreate reads the extras, then initViews starts a MyTask for the first page and puts a list
 * into a ViewSwitcher. The task's callback parses the JSON into newsInfos_result and binds a
 * WithPicAdapter to it. Tapping the row with id -2 fetches the next page and appends it to the
 * same list, while tapping any other row opens NJLDetails with that entry's source URL.
 * Constans.moreFlag is shared static state: it is cleared when a page request returns null and set
 * back in onPause.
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

public class TabNewsTopForCandMActivity extends Activity {
	/**
	 * Query values sent to the server with every request; both default to 1 when the Intent lacks
	 * them.
	 */
	private int type;
	private int cid;
	/**
	 * Read from the Intent and passed unchanged to NJLDetails as its title extra.
	 */
	String title;
	MyListView listView;
	/**
	 * Holds only the most recently parsed page; newsInfos_result collects every page that parsed
	 * and is the list the adapter is built on.
	 */
	List<NewsInfo> newsInfos;//新闻列表数据结构 
	private MyTask myTask;
	ViewSwitcher viewSwitcher;//切换
	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();
	private List<NewsInfo> newsInfos_result = new ArrayList<NewsInfo>();
	WithPicAdapter withPicAdapter;//带图片适配器
	String tid;
	String lid;
	private ProgressBar pb;//正在加载
	
	/**
	 * 下拉刷新开始监听
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener(){
		
		// Pull-to-refresh only pauses one second on a background thread, then calls
		// onRefreshComplete from onPostExecute on the UI thread; the loaded entries are not
		// fetched again.
		@Override
		public void onRefresh() {
			new AsyncTask<Void,Void,Void>(){
				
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
				protected void onPostExecute(Void result){
					listView.onRefreshComplete();
				}				
			}.execute((Void) null);			
		}		
	};
	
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
			// One row comes before the data, so data entry k is at position k+1. Tapping position
			// 11 gives index 10 and a request with start=10&step=20.
			int index = postion - 1;
			// An id of -2 is taken as the load-more row; every other id is treated as a data
			// entry.
			if(id==-2){
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(TabNewsTopForCandMActivity.this,new MyTask.BackUI() {
					
					@Override
					public void back(String result) {
						pb.setVisibility(View.GONE);
						// Constans.moreFlag is cleared before notifyDataSetChanged, so the redraw
						// already sees the end-of-data flag.
						if(result==null){
							Constans.moreFlag = false;
							withPicAdapter.notifyDataSetChanged();
							Toast.makeText(TabNewsTopForCandMActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
						}else{
							newsInfos = JsonPaser.getNewsListItem(result);
							if(newsInfos != null){
								// The new page is appended to newsInfos_result, the list the
								// adapter was given, so a notify is enough to show it.
								newsInfos_result.addAll(newsInfos);
								withPicAdapter.notifyDataSetChanged();
							}else{
								Toast.makeText(TabNewsTopForCandMActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				String url = "http://server.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell"+"?type="+type+"&cid="+cid+"&start="+index+"&step="+(index+10);
				myTask.execute(new String[]{url});
				LogUtil.toLogE("yn","TabNewsTopActivity--->"+url);
				
			}else{
				Intent intent = new Intent(TabNewsTopForCandMActivity.this,NJLDetails.class);
				// Uses the same k+1 offset as index above, so position 1 opens the first entry.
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
		getIntents();
		initViews();
	}
	private void getIntents(){
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		cid = intent.getIntExtra("cid", 1);
		title = intent.getStringExtra("title");
	}
	/**
	 * The list is built in code and attached to the switcher after the first request starts;
	 * because the request is asynchronous, the adapter is only set later, in the callback.
	 */
	private void initViews() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView = new MyListView(this);
		listView.setonRefreshListener(refreshListener);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setBackgroundResource(R.drawable.lis_bg);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		// The first page asks for start=0&step=10.
		String main_url = "http://server.example/meilisannong/server/index.php/Buy_sell_information/searchByBuyOrSell" + "?type="+type+"&cid="+cid+"&start=0&step=10";
		LogUtil.toLogE("yn","TabNewsTopActivity--->"+main_url);
		MyTask.BackUI bau = new MyTask.BackUI() {
			
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				// A null result creates no adapter and leaves the list empty. A null parse still
				// binds an adapter over the empty list.
				if(result!=null){
					newsInfos = JsonPaser.getNewsListItem(result);
					if(newsInfos != null) newsInfos_result.addAll(newsInfos);
					withPicAdapter = new WithPicAdapter(TabNewsTopForCandMActivity.this, newsInfos_result, listView);
					listView.setAdapter(withPicAdapter);
				}
			}
		};
		MyTask myTask2 = new MyTask(this,bau);
		myTask2.execute(new String[]{main_url});
		
		// The switcher holds the list at index 0 and a progress page at index 1. Calling showNext
		// and then showPrevious leaves the list on screen.
		viewSwitcher.addView(listView);
		viewSwitcher.addView(getLayoutInflater().inflate(R.layout.layout_progress_page, null));
		viewSwitcher.showNext();
		viewSwitcher.showPrevious();
		listView.setOnItemClickListener(listener);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the shared flag, so the next list screen can load more even if this one reached
		// the end.
		Constans.moreFlag = true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only prints to stdout before delegating; no request code is checked.
		System.out.println("返回");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
