/*
 * Shows a list of articles under a header gallery of focus pictures, with both fetched through
 * MyTask and parsed from the JSON it hands back. onCreate first runs initViews, which sets up the
 * tab gallery, list, header and view switcher and starts the picture request. onCreate then starts
 * the request for the first page, items 0 to 10. Each page response is appended to
 * newsInfos_result, the one list the adapter reads, so later pages extend the same list. A row
 * click either fetches the next page, when the row id is -2, or opens that row's article in
 * NJLDetails. Constans.moreFlag is shared static state: a null page clears it and onPause sets it
 * again.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gallavik.yn.adapter.GalleryAdapter;
import com.gallavik.yn.adapter.GalleryTabAdapter;
import com.gallavik.yn.adapter.WithPicAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.entity.PICItem;
import com.gallavik.yn.listener.DetailGalleryListener;
import com.gallavik.yn.listener.GellOnItemClickListener;
import com.gallavik.yn.listview.MyListView;
import com.gallavik.yn.utils.AsyncImageLoader2;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.LogUtil;
import com.gallavik.yn.widget.CONST;
import com.gallavik.yn.widget.Constans;
import com.gallavik.yn.widget.DetialGallery;
import com.gallavik.yn.widget.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class TabTopicActivity extends Activity implements View.OnClickListener{
	ViewSwitcher viewSwitcher;
	MyListView listView;
	/**
	 * Holds only the most recently parsed page; each response replaces it before it is appended to
	 * newsInfos_result.
	 */
	private List<NewsInfo> newsInfos;
	/**
	 * Accumulates every parsed page in arrival order. The list adapter is built over this list, so
	 * appending and then calling notifyDataSetChanged is how new pages appear.
	 */
	private List<NewsInfo> newsInfos_result=new ArrayList<NewsInfo>();
	private AsyncImageLoader2 imageLoader=new AsyncImageLoader2();
	/**
	 * Reassigned for each article request, so it refers only to the latest one.
	 */
	private MyTask myTask;
	private View header;
	private DetialGallery mGallery;
	FlowIndicator mIndicator;
	private List<PICItem> picItems;
	private TextView textview1;
	private GalleryAdapter mGalleryAdapter;
	WithPicAdapter withPicAdapter;
	private ProgressDialog loadDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newsest_and_topic);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		loadDialog = CONST.loadingDialog(this);
		// initViews must run before the request below, because the response callback sets an
		// adapter on listView, which initViews creates.
		initViews();
		String main_url="http://api.example/meilisannong/server/index.php/category_interface/getArticleList?lid=0&tid=97&start=0&end=10";
		myTask=new MyTask(TabTopicActivity.this,new MyTask.BackUI() {
			
			@Override
			public void back(String jsonData) {
				// Hidden before the null check, so the progress layout goes away whether or not
				// data came back.
				findViewById(R.id.topic_newsest_pro).setVisibility(View.INVISIBLE);
				if(jsonData!=null){
					newsInfos=JsonPaser.getNewsListItem(jsonData);
					// If parsing returns null, an adapter is still installed, over whatever has
					// accumulated (empty on the first load).
					if(newsInfos!=null) newsInfos_result.addAll(newsInfos);
					withPicAdapter=new WithPicAdapter(TabTopicActivity.this, newsInfos_result, listView);
					listView.setAdapter(withPicAdapter);
				}
			}
		});
		myTask.execute(main_url);
	}

		/**
		 * Pull-to-refresh reloads no data: the background task only sleeps about one second, then
		 * onPostExecute closes the refresh state on the UI thread.
		 */
		private MyListView.OnRefreshListener refreshListener=new MyListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try{
							Thread.sleep(1000);
						}catch(Exception e){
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
		@Override
		protected void onPause() {
			super.onPause();
			// Resets the shared static flag that the load-more callback clears when a page comes
			// back null.
			Constans.moreFlag=true;
		}
		private void initViews(){
			// The shared selected-tab index is set to 0 here, to match the selection and the
			// listener index given to the tab gallery below.
			Constans.onSelectId=0;
			Gallery tab_gGallery=(Gallery) findViewById(R.id.tab_gallery);
			final GalleryTabAdapter gta=new GalleryTabAdapter(this, Constans.tab_galls);
			tab_gGallery.setAdapter(gta);
			tab_gGallery.setSelection(0);
			tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(0,this));
			
			Button back_btt=(Button) findViewById(R.id.news_view_back);
			back_btt.setOnClickListener(this);
			
			viewSwitcher=(ViewSwitcher) findViewById(R.id.viewswitcher_newsest_topic);
			// The list is built in code rather than taken from the layout, and is added to the
			// view switcher at the end of this method.
			listView=new MyListView(this);
			listView.setonRefreshListener(refreshListener);
			listView.setBackgroundResource(R.drawable.lis_bg);
			listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
			// A fully transparent cache colour hint keeps the list background drawable visible
			// while the list scrolls.
			listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
			header=LayoutInflater.from(this).inflate(R.layout.header_view1,null);
			mGallery=(DetialGallery) header.findViewById(R.id.home_gallery);
			mIndicator=(FlowIndicator) header.findViewById(R.id.myView);
			textview1=(TextView) header.findViewById(R.id.textView1_ttttt);
			String url_pic_gallery="http://api.example/meilisannong/server/index.php/category_interface/getTopFocusPic?siteid=958";
			MyTask myTask=new MyTask(this, new MyTask.BackUI() {
				
				@Override
				public void back(String jsonData) {
					if(jsonData!=null){
						LogUtil.toLogD("...", jsonData);
						picItems=JsonPaser.getPicItem(jsonData);
						// If parsing fails, the header gallery is left without an adapter.
						if(picItems==null) return;
						mGalleryAdapter=new GalleryAdapter(TabTopicActivity.this, picItems);
						// The indicator count comes from the adapter, so it matches the number of
						// pictures.
						mIndicator.setCount(mGalleryAdapter.getCount());
						mGallery.setAdapter(mGalleryAdapter);
						// One listener handles both selection and clicks, and is given the picture
						// list, the indicator and the caption view.
						DetailGalleryListener detailGalleryListener=new DetailGalleryListener(TabTopicActivity.this, picItems, mIndicator, textview1);
						mGallery.setOnItemSelectedListener(detailGalleryListener);
						mGallery.setOnItemClickListener(detailGalleryListener);
					}
				}
			});
			// This runs alongside the article request that onCreate starts after initViews
			// returns. The two callbacks touch different views, so either may finish first.
			myTask.execute(url_pic_gallery);
			
			//给ListView添加头布局
			listView.addHeaderView(header);
			
			//设置ListView的条目点击事件
			listView.setOnItemClickListener(new TopicOnclickListener());
			// The list becomes the switcher's first child and the progress page its second.
			// showNext followed by showPrevious leaves the list showing.
			viewSwitcher.addView(listView);
			viewSwitcher.addView(getLayoutInflater().inflate(R.layout.layout_progress_page, null));
			viewSwitcher.showNext();
			viewSwitcher.showPrevious();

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
				
		/**
		 * ListView条目点击事件
		 */
		class TopicOnclickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parentview,
					View view, int postion, long id) {
				// The refresh header and the gallery take positions 0 and 1. A load-more row at
				// position 12 therefore requests start=10 and end=20.
				int index=postion-2;
				// An id of -2 is treated as the load-more row. In that case index is used as the
				// start offset of a ten-item page.
				if(id==-2){
					RelativeLayout layout=(RelativeLayout) findViewById(R.id.topic_newsest_pro);
					layout.setVisibility(View.VISIBLE);
					myTask=new MyTask(TabTopicActivity.this,new MyTask.BackUI() {
						
						@Override
						public void back(String jsonData) {
							findViewById(R.id.topic_newsest_pro).setVisibility(View.INVISIBLE);
							// A null response is taken as the end of the data: the shared flag is
							// cleared and the adapter is refreshed so the list can redraw.
							if(jsonData==null){
								Constans.moreFlag=false;
								withPicAdapter.notifyDataSetChanged();
								Toast.makeText(TabTopicActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}else{
								newsInfos=JsonPaser.getNewsListItem(jsonData);
								if(newsInfos!=null){
									newsInfos_result.addAll(newsInfos);
									withPicAdapter.notifyDataSetChanged();
								}else{
									Toast.makeText(TabTopicActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					myTask.execute("http://api.example/meilisannong/server/index.php/category_interface/getArticleList?lid=0&tid=97&start="+index+"&end="+(index+10));
				}else{
					Intent intent=new Intent(TabTopicActivity.this,NJLDetails.class);
					// Subtracting 2 maps the clicked row back to its entry in newsInfos_result,
					// skipping the two leading rows.
					intent.putExtra("webviewpath", newsInfos_result.get(postion-2).getSrcurl());
					intent.putExtra("title", "三农快讯");
					startActivity(intent);
				}
			}
			
		}

}
