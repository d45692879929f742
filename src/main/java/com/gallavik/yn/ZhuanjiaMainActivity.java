/*
 * Shows an expert section whose three tabs each host a different embedded activity inside
 * layout_news_main. onCreate builds the views directly and starts no category request, so titList
 * and tid stay unset unless bui.back is called. initViews sizes the sliding indicator from the
 * screen width and calls toSelectItems to open the first tab. After that, onClickListener swaps
 * pages and slides the indicator using startX and avg_width.
 */
package com.gallavik.yn;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class ZhuanjiaMainActivity extends ActivityGroup implements OnClickListener{

	private LayoutInflater inflater;
	private RelativeLayout layout_news_main;

	/**
	 * Replaced by a fresh intent each time a tab is opened, so no extras carry over between tabs.
	 */
	Intent intent;
	RelativeLayout layout;
	String path="http://server.example/meilisannong/server/index.php/category_interface/getYNErCategory?siteid=958&type=zjzx";
	View page;

	private RelativeLayout layout_wenda,layout_ketang,layout_hujiao;
	private List<TitleEntity> titList;
	private RelativeLayout relativeLayout;
	/**
	 * Current left offset of the indicator in pixels; every move starts here and then stores its
	 * target.
	 */
	int startX;
	TextView tv_front;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_zhuanjia_news);
		// Views are built at once here, with no wait for network data.
		initViews();
	}



	private void initViews() {
		// Index 7 marks this screen in the shared tab gallery, both for the selection and for the
		// item click listener.
		Constans.onSelectId=7;
		// 创建gallery
		Gallery tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		// 加载我的适配器
		GalleryTabAdapter gta = new GalleryTabAdapter(ZhuanjiaMainActivity.this,
				Constans.tab_galls);
		tab_gGallery.setAdapter(gta);
		tab_gGallery.setSelection(7);// 选中
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(
				7, ZhuanjiaMainActivity.this));

		Button back_btt=(Button)findViewById(R.id.news_view_back);
		back_btt.setOnClickListener(this);
		layout=(RelativeLayout)findViewById(R.id.layout_title_bar);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);
		layout_wenda = (RelativeLayout) findViewById(R.id.layout_wenda);
		layout_ketang = (RelativeLayout) findViewById(R.id.layout_ketang);
		layout_hujiao = (RelativeLayout) findViewById(R.id.layout_hujiao);
		layout_wenda.setOnClickListener(onClickListener);
		layout_ketang.setOnClickListener(onClickListener);
		layout_hujiao.setOnClickListener(onClickListener);

		//第一步:创建一个Relativelayout对象
		relativeLayout=new RelativeLayout(this);
		//第二步:创建一个TextView对象
		tv_front=new TextView(this);
		//第三步:为tv_front设置背景色


		tv_front.setBackgroundResource(R.drawable.slidebar);

		relativeLayout.setGravity(Gravity.CENTER);

		//第四步:为tv_front设置文本
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText("问答");
		// 再为tv_front 设置一下居中
		tv_front.setGravity(Gravity.CENTER);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Splits the screen width minus 20 px among three tabs. For example, 720 px gives (720 -
		// 20) / 3 = 233 px, because integer division drops the remainder.
		avg_width =  ((screenWidth - 20) / 3);
		//在创建RelativeLayout布局参数param的时候，将在后面使用到
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(avg_width ,RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		RelativeLayout.LayoutParams param2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		//第七步;把tv_front添加到Relativelayout对象中去
		relativeLayout.addView(tv_front,param2);
		//第八步；把relativeLayout添加到Activity
		//注意他的布局参数使用的是RelativeLayout布局参数param
		layout.addView(relativeLayout,param);
		// toSelectItems then overwrites avg_width with the first tab's measured width.
		toSelectItems();
	}
	/**
	 * Width of one tab in pixels; tab offsets are zero, one and two times this value.
	 */
	int avg_width=0;
	/**
	 * Each tab starts a different activity with no extras. The placeholder inflated first is
	 * always replaced by the started activity's decor view, because no case checks titList.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		// One fill-parent params object is shared by every page this listener adds.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		public void onClick(View v) {
			avg_width=findViewById(R.id.layout_wenda).getWidth();
			switch (v.getId()) {
			case R.id.layout_wenda:
				MoveBg.moveFrontBg(relativeLayout, startX, 0, 0, 0);
				startX=0;
				tv_front.setText("问答");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ZhuanjiaMainActivity.this,ZJQandAActivity.class);
				// The id keys this embedded activity in the group's LocalActivityManager; each tab
				// uses its own id.
				page = getLocalActivityManager().startActivity(
						"activity1", intent).getDecorView();

				break;
			case R.id.layout_ketang:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width, 0, 0);
				startX=avg_width;
				tv_front.setText("课堂");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ZhuanjiaMainActivity.this,ZJ1ClassRoomActivity.class);
				page = getLocalActivityManager().startActivity(
						"activity2", intent).getDecorView();


				break;
			case R.id.layout_hujiao:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width*2, 0, 0);
				startX=avg_width*2;
				tv_front.setText("呼叫");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ZhuanjiaMainActivity.this,ZJcallActivity.class);
				page = getLocalActivityManager().startActivity(
						"activity3", intent).getDecorView();


				break;

			}
			// Clearing first keeps only the current page in the content area.
			layout_news_main.removeAllViews();
			layout_news_main.addView(page, params);
		}
	};

	/**
	 * A MyTask.BackUI callback that parses the text into titList, fills tid and then rebuilds the
	 * views through initViews.
	 */
	MyTask.BackUI bui = new MyTask.BackUI() {
		String name;
		public void back(String result) {
			titList=JsonPaser.getTitleList(result);
			if(titList!=null){
				// The array is sized to the number of returned categories, while names map to
				// fixed slots 0, 1 and 2, so a match for slot 2 needs at least three entries.
				tid=new String[titList.size()];
				for(int i=0;i<titList.size();i++){
					name=titList.get(i).getTname();
					if("问答".equals(name)){
						tid[0]=titList.get(i).getTid();
					}else if("课堂".equals(name)){
						tid[1]=titList.get(i).getTid();
					}else if("呼叫".equals(name)){
						tid[2]=titList.get(i).getTid();
					}
				}
			}
			initViews();
		}
	};

	private String [] tid; 
	private void toSelectItems(){

		intent=getIntent();
		// Only indexFlag 0 is handled, and it opens the first tab's activity. Any other value adds
		// no page and leaves intent as the launching intent.
		int inde = intent.getIntExtra("indexFlag", 0);
		avg_width=findViewById(R.id.layout_wenda).getWidth();
		switch (inde) {
		case 0:
			MoveBg.moveFrontBg(relativeLayout, startX, 0, 0, 0);
			startX=0;
			intent = new Intent(ZhuanjiaMainActivity.this,ZJQandAActivity.class);
			page = getLocalActivityManager().startActivity(
					"activity1", intent).getDecorView();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			// Added without clearing, since this opening page is the first one this code places in
			// the container.
			layout_news_main.addView(page, params);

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
