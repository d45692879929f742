/*
 * Shows articles ranked by page views for a fixed siteid of 958 as a pull-to-refresh list with
 * pictures, fetched ten per request. initViews starts a MyTask for the first page. Its callback
 * parses the JSON with JsonPaser.getCommenList into newsInfos_result and binds a WithPicAdapter.
 * Tapping the row with id -2 fetches and appends the next page. Tapping an entry opens NJLDetails
 * with its source URL and a title derived from the entry's cname. onCreate also records the active
 * network info before building the views.
 */
package com.gallavik.yn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class TabRankActivity extends AbsMainActivity {

	String title;
	MyListView listView;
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
	 * Set in onCreate; getActiveNetworkInfo returns null when no network is active.
	 */
	NetworkInfo isNetWork;
	
	/**
	 * 下拉刷新开始监听
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener(){
		
		// Pull-to-refresh only pauses one second on a background thread, then ends the refresh in
		// onPostExecute; the loaded articles are not fetched again.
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
			// One row comes before the data, so tapping position 11 gives index 10 and requests
			// start=10&end=20.
			int index = postion - 1;
			// An id of -2 is taken as the load-more row; other ids open an article.
			if(id==-2){
				pb.setVisibility(View.VISIBLE);
				myTask = new MyTask(TabRankActivity.this,new MyTask.BackUI() {
					
					@Override
					public void back(String result) {
						pb.setVisibility(View.GONE);
						// A null result is reported as a network problem. Unlike the other list
						// screens, it leaves Constans.moreFlag unchanged.
						if(result==null){
							Toast.makeText(TabRankActivity.this, "网络不好，请确认网络信号正常后再次连接！", Toast.LENGTH_SHORT).show();
						}else{
							// Pages go through getCommenList, the same parser as the first load,
							// and are appended to the list the adapter was built with.
							newsInfos = JsonPaser.getCommenList(result);
							if(newsInfos != null){
								newsInfos_result.addAll(newsInfos);
								withPicAdapter.notifyDataSetChanged();
							}else{
								Toast.makeText(TabRankActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				String url = "http://server.example/meilisannong/server/index.php/category_interface/getArticleByPageView?" +"siteid="+958+"&start="+index + "&end="+(index + 10);
				myTask.execute(new String[]{url});
				LogUtil.toLogE("TabRank_url",url);
			}else{
				Intent intent = new Intent(TabRankActivity.this,NJLDetails.class);
				intent.putExtra("webviewpath", newsInfos_result.get(postion-1).getSrcurl());	
				// Entry k is at position k+1. Its cname is turned into the title NJLDetails shows.
				String cname = newsInfos_result.get(postion-1).getCname();
				intent.putExtra("title", getRealName(cname));
				startActivity(intent);
			}
		}
		
		// Maps the five known cname codes to Chinese section names; any other code falls back to
		// 翼农. cname must not be null, since equals is called on it.
		private String getRealName(String cname){
			String realName;
			if(cname.equals("mlxc"))
				realName = "魅力乡村";
			else if (cname.equals("cyzf"))
				realName = "创业致富";
			else if (cname.equals("shbk"))
				realName = "生活百科";
			else if (cname.equals("nykj"))
				realName = "农业科技";
			else if (cname.equals("zcfg"))
				realName = "政策法规";
			else
				realName = "翼农";
			return  realName;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		setContentView(R.layout.rank_ui);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// The network state is read once, here, before the first request starts.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();  
		initViews();
	}
	private void initViews() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView = new MyListView(this);
		listView.setonRefreshListener(refreshListener);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setBackgroundResource(R.drawable.lis_bg);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));

		// The first page covers start=0 to end=10 for siteid 958.
		String url_news_list = "http://server.example/meilisannong/server/index.php/category_interface/getArticleByPageView?" +"&siteid="+958+"&start="+0 + "&end="+10;
		LogUtil.toLogE("url_news_listpath",url_news_list);
		MyTask.BackUI bau = new MyTask.BackUI() {
			
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				// A null parse still binds an adapter over the empty list, so later notifies have
				// a target. A null result leaves no adapter.
				if(result!=null){
					newsInfos = JsonPaser.getCommenList(result);
					if(newsInfos != null) newsInfos_result.addAll(newsInfos);
					withPicAdapter = new WithPicAdapter(TabRankActivity.this, newsInfos_result, listView);
					listView.setAdapter(withPicAdapter);
				}
			}
		};
		MyTask myTask2 = new MyTask(this,bau);
		myTask2.execute(new String[]{url_news_list});
		
		// The list is switcher child 0 and the progress page is child 1. Calling showNext and then
		// showPrevious leaves the list showing.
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
