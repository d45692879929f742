/*
 * Hosts the 创业致富 screen: a three-tab bar with a sliding label over a container that holds one
 * embedded page at a time. initViews wires the gallery strip, the back button and the tab cells,
 * adds the label to the title bar, then opens the tab named by the indexFlag extra. showPage moves
 * the label from startX and records the new offset. It then replaces the container's content with
 * the decor view of the tab's activity, started through the local activity manager.
 */
package com.gallavik.yn;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.yn.adapter.GalleryTabAdapter;
import com.gallavik.yn.listener.GellOnItemClickListener;
import com.gallavik.yn.utils.MoveBg;
import com.gallavik.yn.widget.Constans;

/**
 * 创业致富: the story and project lists (cid 1) and the publish form.
 */
public class ChuangyeMainActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * NAMES and TAB_IDS pair by index: tab i has cell TAB_IDS[i], label NAMES[i] and, for i < 2,
	 * list type i + 1, so both arrays must keep the same order and length.
	 */
	private static final String[] NAMES = { "致富故事", "致富项目", "发布" };
	private static final int[] TAB_IDS = { R.id.layout_gushi, R.id.layout_xiangmu, R.id.layout_fabu };
	private RelativeLayout layout_news_main;
	private TextView tv_front;
	/**
	 * The label's left offset after the last move; showPage starts the next slide from here.
	 */
	int startX;
	int avg_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_chuangye_news);
		initViews();
	}

	private void initViews() {
		// This screen is item 4 of the gallery strip, marked both in Constans and in the gallery's
		// selection and click listener.
		Constans.onSelectId = 4;
		Gallery tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		tab_gGallery.setAdapter(new GalleryTabAdapter(this, Constans.tab_galls));
		tab_gGallery.setSelection(4);
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(4, this));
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
		// A missing extra opens tab 0; a value outside 0..2 opens no page and leaves the label
		// without text.
		int inde = getIntent().getIntExtra("indexFlag", 0);
		if (inde >= 0 && inde < NAMES.length) {
			showPage(inde);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < TAB_IDS.length; i++) {
				if (TAB_IDS[i] == v.getId()) {
					showPage(i);
				}
			}
		}
	};

	/** Slides the label to tab i and shows its page: type i + 1 of cid 1, or the publish form. */
	private void showPage(int i) {
		// Example: on a 480px screen avg_width is (480 - 20) / 3 = 153, so going from tab 0 to tab
		// 2 slides the label from 0 to 306; startX is updated after the move so the next slide
		// begins there.
		MoveBg.moveFrontBg(tv_front, startX, avg_width * i, 0, 0);
		startX = avg_width * i;
		tv_front.setText(NAMES[i]);
		// A new list may load more again.
		Constans.moreFlag = true;
		Intent intent;
		if (i < 2) {
			intent = new Intent(this, TabNewsTopForCandMActivity.class);
			intent.putExtra("type", i + 1);
			intent.putExtra("cid", 1);
			intent.putExtra("title", NAMES[i]);
		} else {
			intent = new Intent(this, ShiChangFaBuAllActivity.class);
			intent.putExtra("my_id", "chuangye");
		}
		// Each tab keeps its own id, activity1 to activity3, in the local activity manager; the
		// old page's view is removed before the new one fills the container.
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
