/*
 * Fetches a category list from a server, maps six category names to ids, then builds a title bar
 * whose taps embed a TabNewsTopActivity child for the chosen category. onCreate starts MyTask with
 * path; its callback bui parses the reply, fills tid and calls initViews, which wires the views,
 * adds the sliding highlight tv_front and calls toSelectItems to open the tab named by the launch
 * extra "indexFlag". Tab taps move the highlight from startX to the tab's offset and swap the page
 * shown in layout_news_main. The intent, startX, avg_width and page fields are shared by the click
 * listener and toSelectItems.
 */
package com.gallavik.yn;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.yn.adapter.GalleryTabAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.TitleEntity;
import com.gallavik.yn.listener.GellOnItemClickListener;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.MoveBg;
import com.gallavik.yn.widget.Constans;

import java.util.List;

public class SortMainActivity extends ActivityGroup implements
		OnClickListener {

	private TextView tv_bar_zhongzhi, tv_bar_xumu, tv_bar_shuiguo, tv_bar_shucai, tv_bar_huamu, tv_bar_nongji;
	private RelativeLayout layout_news_main;
	RelativeLayout layout;
	Intent intent;
	/**
	 * The view currently shown in layout_news_main; each tab tap replaces it.
	 */
	View page;
	private LayoutInflater inflater;
	private List<TitleEntity> titList;
	/**
	 * Category ids indexed by tab position 0 to 5; stays null when parsing gave no list, and the
	 * code reads it only after checking titList is not null.
	 */
	private String[] tid;
	TextView tv_front;
	/**
	 * X offset of the highlight after its last move, passed to MoveBg.moveFrontBg as the start
	 * position so each move begins where the previous one ended.
	 */
	int startX;
	//网页请求路径
	String path = "http://agri.example/meilisannong/server/index.php/category_interface/getYNErCategory?siteid=958&type=nykj";
	/**
	 * Width of R.id.layout, used as one tab's width: tab k sits at k times this value, so with a
	 * width of 80 the 畜牧 tab is at 80 and 农机 at 400.
	 */
	int avg_width = 0;
	private OnClickListener onClickListener = new OnClickListener() {
		// One shared fill-parent params object, reused for every page added to the content area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		@Override
		public void onClick(View v) {
			// getWidth is 0 until the view has been laid out, so the width is read again on each
			// tap rather than cached.
			avg_width = findViewById(R.id.layout).getWidth();
			switch (v.getId()) {
			case R.id.tv_title_bar_zhogzhi:
				
				MoveBg.moveFrontBg(tv_front, startX, 0,0,0);
				startX = 0;
				tv_front.setText("种植");
				
				// The inflated layout is what stays shown when titList is null; otherwise it is
				// replaced by the child activity's decor view.
				page = inflater.inflate(R.layout.layout_news_top, null);
				// 跳到TabNewsTopActivity
				intent.setClass(SortMainActivity.this, TabNewsTopActivity.class);
				if (titList != null) {
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[0]);
					intent.putExtra("title", "种植");
					// Each tab uses its own id string, so the local activity manager keeps a
					// separate child activity per tab.
					page = getLocalActivityManager().startActivity("activity1",
							intent).getDecorView();
				}
				break;
			case R.id.tv_title_bar_xumu:
				MoveBg.moveFrontBg(tv_front, startX, avg_width,0,0);
				startX = avg_width ;
				tv_front.setText("畜牧");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(SortMainActivity.this, TabNewsTopActivity.class);
				if (titList != null) {
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[1]);
					intent.putExtra("title", "畜牧");
					page = getLocalActivityManager().startActivity("activity2",
							intent).getDecorView();
				}
				break;
			case R.id.tv_title_bar_shuiguo:
				MoveBg.moveFrontBg(tv_front, startX, avg_width*2,0,0);
				startX = avg_width *2;
				tv_front.setText("水果");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(SortMainActivity.this, TabNewsTopActivity.class);
				if (titList != null) {
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[2]);
					intent.putExtra("title", "水果");
					page = getLocalActivityManager().startActivity("activity3",
							intent).getDecorView();
				}
				break;
			case R.id.tv_title_bar_shucai:
				MoveBg.moveFrontBg(tv_front, startX, avg_width * 3,0,0);
				startX = avg_width *3;
				tv_front.setText("蔬菜");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(SortMainActivity.this, TabNewsTopActivity.class);
				if (titList != null) {
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[3]);
					intent.putExtra("title", "蔬菜");
					page = getLocalActivityManager().startActivity("activity4",
							intent).getDecorView();
				}
				break;
			case R.id.tv_title_bar_huamu:
				MoveBg.moveFrontBg(tv_front, startX, avg_width * 4,0,0);
				startX = avg_width*4;
				tv_front.setText("花木");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(SortMainActivity.this, TabNewsTopActivity.class);
				if (titList != null) {
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[4]);
					intent.putExtra("title", "花木");
					page = getLocalActivityManager().startActivity("activity5",
							intent).getDecorView();
				}
				break;
			case R.id.tv_title_bar_nongji:
				MoveBg.moveFrontBg(tv_front, startX, avg_width * 5,0,0);
				startX = avg_width*5;
				tv_front.setText("农机");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(SortMainActivity.this, TabNewsTopActivity.class);
				if (titList != null) {
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[5]);
					intent.putExtra("title", "农机");
					page = getLocalActivityManager().startActivity("activity6",
							intent).getDecorView();
				}
				break;

			}
			// A view can have only one parent, so the old page is removed before the new one is
			// added.
			layout_news_main.removeAllViews();
			layout_news_main.addView(page,params);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_news);
		// bui is an instance field initialized at construction, so it is already set when onCreate
		// passes it here.
		new MyTask(this, bui).execute(path);

	}
	/**
	 * 异步请求处理接口，解析json格式数据
	 */
	MyTask.BackUI bui = new MyTask.BackUI() {
		// Scratch holder for the current entry's name while looping.
		String name;
		@Override
		public void back(String result) {
			// If parsing yields null, tid is never filled and no child page is opened, but the
			// views are still built below.
			titList = JsonPaser.getTitleList(result);
			if (titList != null) {
				// One slot per tab, 0 to 5; a tab whose name the server did not send keeps null.
				// Any name not among the first five goes to slot 5, and a later such entry
				// overwrites an earlier one.
				tid=new String[6];
				for (int i=0;i<titList.size();i++) {
					name=titList.get(i).getTname();
					if ("种植".equals(name)) {
						tid[0] = titList.get(i).getTid();
					}else if ("畜牧".equals(name)) {
						tid[1] = titList.get(i).getTid();
					}else if ("水果".equals(name)) {
						tid[2] = titList.get(i).getTid();
					}else if ("蔬菜".equals(name)) {
						tid[3] = titList.get(i).getTid();
					}else if ("花木".equals(name)) {
						tid[4] = titList.get(i).getTid();
					}else {
						tid[5] = titList.get(i).getTid();
					}
				}
				
			}
			// Runs whether or not parsing succeeded, so the screen and its click handlers exist
			// even after a failed request.
			initViews();
		}
	};
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The same index 2 is used for Constans.onSelectId, the gallery selection and the
		// item-click listener, so the three must stay in agreement.
		Constans.onSelectId = 2;
		Gallery tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		GalleryTabAdapter gta = new GalleryTabAdapter(this, Constans.tab_galls);
		tab_gGallery.setAdapter(gta);
		tab_gGallery.setSelection(2);
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(2,this));
		Button back_btt = (Button) findViewById(R.id.news_view_back);
		back_btt.setOnClickListener(this);
		layout=(RelativeLayout) findViewById(R.id.layout_title_bar);
		// Must be set before any tab tap, since the click listener inflates with it; the tab
		// listeners are attached only below.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);
		tv_bar_zhongzhi = (TextView) findViewById(R.id.tv_title_bar_zhogzhi);
		tv_bar_xumu = (TextView) findViewById(R.id.tv_title_bar_xumu);
		tv_bar_shuiguo = (TextView) findViewById(R.id.tv_title_bar_shuiguo);
		tv_bar_shucai = (TextView) findViewById(R.id.tv_title_bar_shucai);
		tv_bar_huamu = (TextView) findViewById(R.id.tv_title_bar_huamu);
		tv_bar_nongji = (TextView) findViewById(R.id.tv_title_bar_nongji);
		tv_bar_zhongzhi.setOnClickListener(onClickListener);
		tv_bar_xumu.setOnClickListener(onClickListener);
		tv_bar_shuiguo.setOnClickListener(onClickListener);
		tv_bar_shucai.setOnClickListener(onClickListener);
		tv_bar_huamu.setOnClickListener(onClickListener);
		tv_bar_nongji.setOnClickListener(onClickListener);
		
		
		// Highlight label laid over the title bar; its text names the selected tab, and its
		// position follows startX.
		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.slidebar);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText("种植");
		tv_front.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// RelativeLayout draws later children above earlier ones, so adding it last keeps the
		// highlight over the tab labels.
		layout.addView(tv_front,param);
		
		
		// Called last because it uses tv_front and layout_news_main, which are set above.
		toSelectItems();
	}
/**
 * 功能：根据Intent中传过来的参数，加载对应的文章列表项
 */
	private void toSelectItems() {
		// Replaces the shared intent with the launching one; for an unhandled index it stays that
		// way, and later tab taps then retarget that same object.
		intent=getIntent();
		// Defaults to 0; only 0 to 3 are handled, so for example 5 opens no page and leaves the
		// highlight at 0.
		int inde=intent.getIntExtra("indexFlag", 0);
		avg_width = findViewById(R.id.layout).getWidth();
		switch (inde) {
		case 0:
			// For index 0 the highlight text is already 种植 from initViews, so only the position is
			// reset here.
			MoveBg.moveFrontBg(tv_front, startX, 0,0,0);
			startX=0;
			// A fresh intent keeps the launch extras out of the child activity's extras.
			intent = new Intent(this, TabNewsTopActivity.class);
			if (titList != null) {
				tv_front.setText("种植");
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[0]);
				intent.putExtra("title", "种植");
				page = getLocalActivityManager().startActivity("activity1",
						intent).getDecorView();
				// The content area is still empty on first load, so nothing needs removing before
				// the add.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				layout_news_main.addView(page, params);
			}
			break;
		case 1:
			MoveBg.moveFrontBg(tv_front, startX, avg_width,0,0);
			startX = avg_width ;
			intent = new Intent(this, TabNewsTopActivity.class);
			if (titList != null) {
				tv_front.setText("畜牧");
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[1]);
				intent.putExtra("title", "畜牧");
				page = getLocalActivityManager().startActivity("activity2",
						intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				layout_news_main.addView(page, params);
			}
			break;
		case 2:
			MoveBg.moveFrontBg(tv_front, startX, avg_width * 2,0,0);
			startX = avg_width * 2;
			intent = new Intent(this, TabNewsTopActivity.class);
			if (titList != null) {
				tv_front.setText("水果");
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[2]);
				intent.putExtra("title", "水果");
				page = getLocalActivityManager().startActivity("activity3",
						intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				layout_news_main.addView(page, params);
			}
			break;
		case 3:
			MoveBg.moveFrontBg(tv_front, startX, avg_width *3,0,0);
			startX = avg_width *3;
			intent = new Intent(this, TabNewsTopActivity.class);
			if (titList != null) {
				tv_front.setText("蔬菜");
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[3]);
				intent.putExtra("title", "蔬菜");
				page = getLocalActivityManager().startActivity("activity4",
						intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				layout_news_main.addView(page, params);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Handles only the back button; tab taps go to the separate onClickListener field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回菜单界面
		case R.id.news_view_back:
			SortMainActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
}
