/*
 * Hosts four sub-pages of one section inside an ActivityGroup and switches between them with a
 * sliding label in the title bar. initViews builds the shared tab Gallery, wires the four tab
 * layouts to onClickListener, and places the slider, a one-slot-wide box holding tv_front, into
 * the title bar. toSelectItems then opens the page chosen by the incoming indexFlag extra. Each
 * switch moves the slider from startX to the tab's slot offset via MoveBg, updates startX and the
 * label, starts the target activity through the local activity manager under a fixed id, and shows
 * its decor view in layout_news_main.
 */
package com.gallavik.yn;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.yn.adapter.GalleryTabAdapter;
import com.gallavik.yn.entity.TitleEntity;
import com.gallavik.yn.listener.GellOnItemClickListener;
import com.gallavik.yn.utils.MoveBg;
import com.gallavik.yn.widget.Constans;

import java.util.List;

/**
 * 美丽乡村
 * */
public class MeiliMainActivity extends ActivityGroup implements
		View.OnClickListener {
	/**
	 * Width of one tab slot in pixels; the slider's target x for slot n is n times this value.
	 */
	int avg_width=0;	
	
	/**  栏目编号*/
	private String[] tid;
	private TextView tv_bar_nongjiale;
	private TextView tv_bar_nongchanpin;
	private TextView tv_bar_fabu;
	private TextView tv_front;
	private LayoutInflater inflater;
	private RelativeLayout layout_nongjiale;
	private RelativeLayout layout_nongchanpin;
	private RelativeLayout layout_fabu;
	private View layout_miaohui;
	private RelativeLayout layout_news_main;
	private RelativeLayout relativeLayout;
	Intent intent;
	RelativeLayout layout;

	View page;
	/** View信息数据 */
	private List<TitleEntity> titList;
	String path = "http://news.example/meilisannong/server/index.php/category_interface/getYNErCategory?siteid=958&type=schq";

	/** Where the slider label now sits; the next slide starts there. */
	int startX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.layout_meilixiangchun_news);
		initViews();
	}

	private void initViews() {
		// Marks this screen as tab 6 of the shared gallery, matching the selection and the index
		// passed to the click listener below.
		Constans.onSelectId=6;		
		Gallery  tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		GalleryTabAdapter gta = new GalleryTabAdapter(this,Constans.tab_galls);
		tab_gGallery.setAdapter(gta);
		
		tab_gGallery.setSelection(6);
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(6,this));
		
		Button back_btt = (Button) findViewById(R.id.news_view_back);
		back_btt.setOnClickListener(this);
		 
		layout = (RelativeLayout) findViewById(R.id.layout_title_bar);
		inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);

		layout_nongjiale = (RelativeLayout) findViewById(R.id.layout_nongjiale);
		layout_nongchanpin = (RelativeLayout) findViewById(R.id.layout_nongchanpin);
		layout_miaohui = findViewById(R.id.layout_miaohui);
		layout_fabu = (RelativeLayout) findViewById(R.id.layout_fabu);
		layout_nongjiale.setOnClickListener(onClickListener);
		layout_nongchanpin.setOnClickListener(onClickListener);
		layout_miaohui.setOnClickListener(onClickListener);
		layout_fabu.setOnClickListener(onClickListener);

		relativeLayout = new RelativeLayout(this);
		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.slidebar);
		relativeLayout.setGravity(Gravity.CENTER);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText("特产");
		tv_front.setGravity(Gravity.CENTER);//tv_front 中字体 居中
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Four slots share the screen width less 20 px; for example 480 px gives (480-20)/4 = 115
		// px per slot. This is only a first estimate, since each tab tap replaces it with the
		// measured tab width.
		avg_width=(dm.widthPixels-20)/4;
		
		
		// The slider box is one slot wide.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(avg_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The label keeps its own wrapped size inside the centred box, so it sits in the middle of
		// the slot.
		relativeLayout.addView(tv_front, param2);
		layout.addView(relativeLayout, param);
		toSelectItems();	
	}

	/**
	 * 到哪一个的 item
	 */
	private void toSelectItems() {
		intent = getIntent();
		// A missing extra defaults to 0; values other than 0 and 1 leave the content area empty
		// and the slider where it is.
		int inde = intent.getIntExtra("indexFlag", 0);//点击第几个
		switch (inde) {
		case 0: // 特产
			// The slide starts from the old startX, so startX is updated only after the call; it
			// then holds the slider's current x for the next move.
			MoveBg.moveFrontBg(relativeLayout, startX, 0,0,0);
			startX = 0;
			/** 传递数据给 特产 类 */
			intent = new Intent(this, TabNewsTopForCandMActivity.class);
			tv_front.setText("特产");
			intent.putExtra("type", 1); 			//列表类型 1 特产
			intent.putExtra("cid", 3);				// 栏目 ID
			intent.putExtra("title", "特产");//type=1 标题名
			// The id "activity1" is also used by the 特产 tab click, so both paths go through the
			// local activity manager under the same id; "activity2" is likewise shared for 农家乐.
			page = getLocalActivityManager().startActivity("activity1", intent).getDecorView();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			layout_news_main.addView(page, params);
			break;

		case 1: // 农家乐
			MoveBg.moveFrontBg(relativeLayout, startX, avg_width,0,0);
			startX = avg_width;
			
			/** 传递数据给页面  */
			intent = new Intent(this, TabNewsTopForCandMActivity.class);
			tv_front.setText("农家乐");
			intent.putExtra("type", 2); 			//列表类型 2 农家乐
			intent.putExtra("cid", 3);				// 栏目 ID
			intent.putExtra("title", "农家乐"); 	//type=2 标题
			page = getLocalActivityManager().startActivity("activity2", intent).getDecorView();
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			layout_news_main.addView(page, params);				
			break;
		default:
			break;
		}
	}

	/**
	 * 添加每个控件的 事件监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		// One shared full-size params object, used for every page swap at the end of onClick.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);		
		@Override
		public void onClick(View v) {
			// Uses the measured tab width so slot offsets match the laid-out tabs; for example, a
			// 120 px tab puts 庙会 at 240 px and 发布 at 360 px.
			avg_width = findViewById(R.id.layout_nongjiale).getWidth();
			// Resets the shared paging flag so the newly shown list can load more pages again.
			Constans.moreFlag = true;
			switch (v.getId()) {
			case R.id.layout_nongjiale:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width,0,0);				
				startX = avg_width;
				tv_front.setText("农家乐");
				// This inflated view is replaced a few lines later by the started activity's decor
				// view.
				page = inflater.inflate(R.layout.layout_news_top, null);

				intent = new Intent(MeiliMainActivity.this,	TabNewsTopForCandMActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("cid", 3);	
				intent.putExtra("title", "农家乐"); //type=2 标题
				page = getLocalActivityManager().startActivity("activity2", intent).getDecorView();
				break;
			case R.id.layout_nongchanpin:
				MoveBg.moveFrontBg(relativeLayout, startX, 0,0,0);				
				startX = 0;
				tv_front.setText("特产");
				page = inflater.inflate(R.layout.layout_news_top, null);

				intent = new Intent(MeiliMainActivity.this,	TabNewsTopForCandMActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("cid", 3);	
				intent.putExtra("title", "特产"); // type=1 标题
				page = getLocalActivityManager().startActivity("activity1", intent).getDecorView();
				break;
			case R.id.layout_miaohui:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width * 2,0,0);				
				startX = avg_width * 2;
				
				// 庙会 opens a different list activity, keyed by the string extras lid and tid
				// instead of the int extras type and cid.
				intent = new Intent(MeiliMainActivity.this,	TabNewsTopNopictureActivity.class);				
				tv_front.setText("庙会");
				intent.putExtra("lid", "0");
				intent.putExtra("tid", "95");//得到 tid栏目ID
				intent.putExtra("title", "庙会");
				page = getLocalActivityManager().startActivity("activity3", intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				layout_news_main.addView(page, params);
				break;
			case R.id.layout_fabu:
				MoveBg.moveFrontBg(relativeLayout, startX,
						avg_width * 3,0,0);				
				// Last slot, three slot widths from the left edge.
				startX = avg_width * 3;
				
				tv_front.setText("发布");
				page = inflater.inflate(R.layout.layout_news_top, null);

				intent = new Intent(MeiliMainActivity.this, ShiChangFaBuAllActivity.class);
				// Tells the publish page through my_id that it was opened from this section.
				intent.putExtra("my_id", "meili");
				page = getLocalActivityManager().startActivity("activity4",intent).getDecorView();
				break;
			}

			// Clearing before adding leaves only the chosen page in the content area, including in
			// the 庙会 case, which already added the page once inside its branch.
			layout_news_main.removeAllViews();
			layout_news_main.addView(page, this.params);			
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
