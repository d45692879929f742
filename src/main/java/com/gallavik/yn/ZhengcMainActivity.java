/*
 * Shows a policy news screen whose three tabs each host an embedded list activity inside
 * layout_news_main. onCreate only starts MyTask on path. Its bui callback parses the returned
 * categories, maps the three fixed tab names to their tid values and only then builds the views,
 * so nothing is wired up until the request returns. initViews calls toSelectItems to open the tab
 * named by the launching intent's indexFlag, and later taps go through onClickListener. Both slide
 * one shared indicator using startX and avg_width, and both depend on the intent field.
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
import android.view.ViewGroup.LayoutParams;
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

public class ZhengcMainActivity extends ActivityGroup implements OnClickListener{

	private LayoutInflater inflater;
	private RelativeLayout layout_news_main;

	/**
	 * Holds the launching intent until toSelectItems replaces it with a new intent to the list
	 * activity. onClickListener then reuses that object through setClass, so toSelectItems must
	 * run before any tab tap.
	 */
	Intent intent;
	RelativeLayout layout;
	String path="http://server.example/meilisannong/server/index.php/category_interface/getYNErCategory?siteid=958&type=zcfg";
	/**
	 * The view currently shown in layout_news_main: an inflated placeholder, or the embedded
	 * activity's decor view once categories exist.
	 */
	View page;

	private RelativeLayout layout_zonghe,layout_zhengce,layout_banshi;
	private List<TitleEntity> titList;
	private RelativeLayout relativeLayout;
	/**
	 * Current left offset of the indicator in pixels. Each move starts from this value and then
	 * stores its target, so it must always match the last move.
	 */
	int startX;
	TextView tv_front;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_zhengce_news);
		// Views are built only in bui.back, after the request completes; until then the layout has
		// no listeners attached.
		new MyTask(ZhengcMainActivity.this, bui).execute(path);
	}



	private void initViews() {
		// Index 1 marks this screen in the shared tab gallery; the same index goes to the
		// selection and to the item click listener.
		Constans.onSelectId=1;
		// 创建gallery
		Gallery tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		// 加载我的适配器
		GalleryTabAdapter gta = new GalleryTabAdapter(ZhengcMainActivity.this,
				Constans.tab_galls);
		tab_gGallery.setAdapter(gta);
		tab_gGallery.setSelection(1);// 选中
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(
				1, ZhengcMainActivity.this));

		Button back_btt=(Button)findViewById(R.id.news_view_back);
		back_btt.setOnClickListener(this);
		layout=(RelativeLayout)findViewById(R.id.layout_title_bar);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);
		layout_zonghe = (RelativeLayout) findViewById(R.id.layout_zonghe);
		layout_zhengce = (RelativeLayout) findViewById(R.id.layout_zhengce);
		layout_banshi = (RelativeLayout) findViewById(R.id.layout_banshi);
		layout_zonghe.setOnClickListener(onClickListener);
		layout_zhengce.setOnClickListener(onClickListener);
		layout_banshi.setOnClickListener(onClickListener);

		//第一步:创建一个Relativelayout对象
		relativeLayout=new RelativeLayout(this);
		//第二步:创建一个TextView对象
		tv_front=new TextView(this);
		//第三步:为tv_front设置背景色


		tv_front.setBackgroundResource(R.drawable.slidebar);

		relativeLayout.setGravity(Gravity.CENTER);

		//第四步:为tv_front设置文本
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText("综合法规");
		// 再为tv_front 设置一下居中
		tv_front.setGravity(Gravity.CENTER);

		// Taken from the first tab's current width. The indicator is one tab wide, so offsets of
		// zero, one and two widths line up with the three tabs.
		avg_width=findViewById(R.id.layout_zonghe).getWidth();
		//第七步;把tv_front添加到Relativelayout对象中去
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(avg_width ,RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		//在创建RelativeLayout布局参数param的时候，将在后面使用到
		RelativeLayout.LayoutParams param2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		relativeLayout.addView(tv_front,param2);
		//第八步；把relativeLayout添加到Activity
		//注意他的布局参数使用的是RelativeLayout布局参数param
		layout.addView(relativeLayout,param);
		// Must come last, because toSelectItems uses relativeLayout, tv_front and layout_news_main
		// assigned above.
		toSelectItems();
	}
	/**
	 * Width of one tab in pixels, re-read before every move; for example, 240 puts the third tab's
	 * indicator at 240 * 2 = 480.
	 */
	int avg_width=0;
	/**
	 * Handles taps on the three tabs: it moves the indicator, relabels it, builds the new page,
	 * then clears layout_news_main before adding that page so only one page is shown.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		// One fill-parent params object is shared by every page this listener adds.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		public void onClick(View v) {
			avg_width=findViewById(R.id.layout_zonghe).getWidth();
			switch (v.getId()) {
			case R.id.layout_zonghe:
				MoveBg.moveFrontBg(relativeLayout, startX, 0, 0, 0);
				startX=0;
				tv_front.setText("综合法规");
				// Stays as the shown page when titList is null, because then no embedded activity
				// is started.
				page = inflater.inflate(R.layout.layout_news_top, null);
				// Reuses the intent left by toSelectItems; the extras below overwrite the previous
				// tab's values under the same keys.
				intent.setClass(ZhengcMainActivity.this,TabNewsTopNopictureActivity.class);
				if(titList!=null){
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[0]);
					intent.putExtra("title", "综合法规");
					// The id string keys the embedded activity in this group's
					// LocalActivityManager, so each tab uses its own id.
					page = getLocalActivityManager().startActivity(
							"activity1", intent).getDecorView();

				}

				break;
			case R.id.layout_zhengce:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width, 0, 0);
				startX=avg_width;
				tv_front.setText("政策解读");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(ZhengcMainActivity.this,TabNewsTopNopictureActivity.class);
				if(titList!=null){
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[1]);
					intent.putExtra("title", "政策解读");
					page = getLocalActivityManager().startActivity(
							"activity2", intent).getDecorView();
				}


				break;
			case R.id.layout_banshi:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width*2, 0, 0);
				startX=avg_width*2;
				tv_front.setText("办事指南");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent.setClass(ZhengcMainActivity.this,TabNewsTopNopictureActivity.class);
				if(titList!=null){
					intent.putExtra("lid", 0);
					intent.putExtra("tid", tid[2]);
					intent.putExtra("title", "办事指南");
					page = getLocalActivityManager().startActivity(
							"activity3", intent).getDecorView();
				}


				break;

			}
			layout_news_main.removeAllViews();
			layout_news_main.addView(page, params);
		}
	};

	/**
	 * Called by MyTask with the response text. It fills titList and tid, then runs initViews
	 * whether or not parsing produced a list.
	 */
	MyTask.BackUI bui = new MyTask.BackUI() {
		String name;
		public void back(String result) {
			titList=JsonPaser.getTitleList(result);
			if(titList!=null){
				// 三个固定栏目各占一个位置
				tid=new String[3];
				// A name that is not found leaves its slot null, and that null is later passed as
				// the tid extra; if a name repeats, the last match wins.
				for(int i=0;i<titList.size();i++){
					name=titList.get(i).getTname();
					if("综合法规".equals(name)){
						tid[0]=titList.get(i).getTid();
					}else if("政策解读".equals(name)){
						tid[1]=titList.get(i).getTid();
					}else if("办事指南".equals(name)){
						tid[2]=titList.get(i).getTid();
					}
				}
			}
			initViews();
		}
	};

	/**
	 * Category ids by tab position. They are filled only when titList is non-null, which is the
	 * same check that guards every read.
	 */
	private String [] tid; 
	private void toSelectItems(){

		intent=getIntent();
		// indexFlag picks the opening tab and defaults to 0. Values outside 0 to 2 match no case,
		// so no page is added and intent stays the launching intent.
		int inde = intent.getIntExtra("indexFlag", 0);
		avg_width=findViewById(R.id.layout_zonghe).getWidth();
		switch (inde) {
		case 0:
			// Tab 0's label was already set in initViews, so only cases 1 and 2 relabel tv_front.
			MoveBg.moveFrontBg(relativeLayout, startX, 0, 0, 0);
			startX=0;
			intent = new Intent(ZhengcMainActivity.this,TabNewsTopNopictureActivity.class);
			if(titList!=null){
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[0]);
				intent.putExtra("title", "综合法规");
				page = getLocalActivityManager().startActivity(
						"activity1", intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

				// A page is added only when titList is non-null; otherwise the content area keeps
				// its layout contents.
				layout_news_main.addView(page, params);
			}
			break;
		case 1:
			MoveBg.moveFrontBg(relativeLayout, startX, avg_width, 0, 0);
			startX=avg_width;
			intent = new Intent(ZhengcMainActivity.this,TabNewsTopNopictureActivity.class);
			if(titList!=null){
				tv_front.setText("政策解读");
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[1]);
				intent.putExtra("title", "政策解读");
				page = getLocalActivityManager().startActivity(
						"activity2", intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

				layout_news_main.addView(page, params);
			}
			break;
		case 2:
			MoveBg.moveFrontBg(relativeLayout, startX, avg_width*2, 0, 0);
			startX=avg_width*2;
			intent = new Intent(ZhengcMainActivity.this,TabNewsTopNopictureActivity.class);
			if(titList!=null){
				tv_front.setText("办事指南");
				intent.putExtra("lid", 0);
				intent.putExtra("tid", tid[2]);
				intent.putExtra("title", "办事指南");
				page = getLocalActivityManager().startActivity(
						"activity3", intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

				layout_news_main.addView(page, params);
			}
			break;
		}
	}
	/**
	 * Only the back button is handled here; it closes this screen.
	 */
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
