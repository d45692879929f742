/*
 * Hosts the 生活百科 screen: four tabs, each showing a TabNewsTopActivity page for one category.
 * onCreate fetches the category list first. bui maps each returned name onto its tab's id in tid
 * and then calls initViews, so the tabs are wired only after that answer arrives, even a failed
 * one. showPage moves the sliding label. When categories arrived, it starts the tab's page with
 * its tid and puts that page in the container.
 */
package com.gallavik.yn;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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

/**
 * 生活百科: four tabs, each a TabNewsTopActivity page of its category.
 */
public class ShenghuoMainActivity extends ActivityGroup implements OnClickListener {
	/**
	 * NAMES, TAB_IDS and tid pair by index; a tab gets the id of the server category whose name
	 * equals NAMES[i] exactly.
	 */
	private static final String[] NAMES = { "娱乐", "健康", "育儿", "窍门" };
	private static final int[] TAB_IDS = { R.id.tv_title_bar_yule, R.id.tv_title_bar_jiankang,
			R.id.tv_title_bar_yuer, R.id.tv_title_bar_qiaomen };
	String path = "http://api.example/meilisannong/server/index.php/category_interface/getYNErCategory?siteid=958&type=shbk";
	private RelativeLayout layout_news_main;
	private List<TitleEntity> titList;
	/** The category id of each tab, in NAMES' order. */
	private String[] tid = new String[NAMES.length];
	TextView tv_front;
	int startX;
	int avg_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_shenghuo_news);
		// The views are wired once the categories have arrived.
		new MyTask(this, bui).execute(path);
	}

	MyTask.BackUI bui = new MyTask.BackUI() {
		@Override
		public void back(String result) {
			titList = JsonPaser.getTitleList(result);
			if (titList != null) {
				for (TitleEntity title : titList) {
					// A tab with no matching name keeps a null tid, and when a name appears twice
					// the later category wins.
					for (int i = 0; i < NAMES.length; i++) {
						if (NAMES[i].equals(title.getTname())) {
							tid[i] = title.getTid();
						}
					}
				}
			}
			// Runs even when titList is null, so the tabs still appear; showPage then only moves
			// the label.
			initViews();
		}
	};

	private void initViews() {
		// This screen is item 3 of the gallery strip, marked in Constans, the gallery's selection
		// and its click listener.
		Constans.onSelectId = 3;
		Gallery tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		tab_gGallery.setAdapter(new GalleryTabAdapter(this, Constans.tab_galls));
		tab_gGallery.setSelection(3);
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(3, this));
		Button back_btt = (Button) findViewById(R.id.news_view_back);
		back_btt.setOnClickListener(this);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(onClickListener);
		}
		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.slidebar);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setGravity(Gravity.CENTER);
		// Each tab's cell is the screen's share of the bar, inside its 10px paddings.
		avg_width = (getResources().getDisplayMetrics().widthPixels - 20) / NAMES.length;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(avg_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		((RelativeLayout) findViewById(R.id.layout_title_bar)).addView(tv_front, param);
		int inde = getIntent().getIntExtra("indexFlag", 0);
		if (inde >= 0 && inde < NAMES.length) {
			showPage(inde);
		}
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < TAB_IDS.length; i++) {
				if (TAB_IDS[i] == v.getId()) {
					showPage(i);
				}
			}
		}
	};

	/** Slides the label to tab i and shows its page; without categories no page starts. */
	private void showPage(int i) {
		// Example: on a 480px screen avg_width is (480 - 20) / 4 = 115, so moving from tab 1 to
		// tab 3 slides the label from 115 to 345.
		MoveBg.moveFrontBg(tv_front, startX, avg_width * i, 0, 0);
		startX = avg_width * i;
		tv_front.setText(NAMES[i]);
		if (titList == null) {
			return;
		}
		Intent intent = new Intent(this, TabNewsTopActivity.class);
		// Every tab asks with lid "0"; only tid and title differ between tabs.
		intent.putExtra("lid", "0");
		intent.putExtra("tid", tid[i]);
		intent.putExtra("title", NAMES[i]);
		// Each tab keeps its own id, activity1 to activity4, in the local activity manager.
		View page = getLocalActivityManager().startActivity("activity" + (i + 1), intent).getDecorView();
		layout_news_main.removeAllViews();
		layout_news_main.addView(page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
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
}
