/*
 * Hosts the market tabs as child activities inside layout_news_main through the ActivityGroup's
 * LocalActivityManager, with a white label, tv_front, in a sliding bar that MoveBg animates to the
 * chosen tab. The bar's slot width avg_width is a fifth of the screen width less 20 pixels, and
 * startX remembers where the bar sits so the next move starts from there. initViews builds the bar
 * and then opens the tab named by the "indexFlag" extra; clicks on the five side entries swap in
 * another child's decor view. Several fields are static so the MybroadcaseOfHome receiver can move
 * the bar and post message 0 to the last created instance's handler, which reopens the price tab
 * with the received id.
 */
package com.gallavik.yn;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.yn.adapter.GalleryTabAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.TitleEntity;
import com.gallavik.yn.listener.GellOnItemClickListener;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.MoveBg;
import com.gallavik.yn.widget.Constans;

import java.util.List;

/** 市场的 managergroup */
public class ShichangMainActivity extends ActivityGroup implements
		View.OnClickListener {
	/**
	 * Holds first the launching intent read in toSelectItems and afterwards each child intent
	 * built for a tab.
	 */
	Intent intent;
	private RelativeLayout layout_jiage, layout_pinzhong, layout_diqu,
			layout_gongqiu, layout_fabu;
	/** The view of the message item page. */
	static View page;
	RelativeLayout layout;
	private RelativeLayout layout_news_main;
	private List<TitleEntity> titList;
	/**
	 * Width of one tab slot in pixels; it stays 0 until initViews runs, so any bar move before
	 * that targets x 0.
	 */
	static int avg_width = 0;
	/**
	 * Current x of the sliding bar; each tab switch animates from here to the new slot and then
	 * stores that slot's x.
	 */
	static int startX;
	static TextView tv_front;
	String path = "http://service.example/meilisannong/server/index.php/category_interface/getYNErCategory?siteid=958&type=schq";
	private ConnectivityManager cwjManager;
	private NetworkInfo isNetWork;
	private static RelativeLayout relativeLayout;
	private static LayoutInflater inflater;
	public static Context mContext;
	private static ShichangMainActivity shichangMainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_shichang_news);
		cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		initViews();
		// Stored after initViews so the static receiver can reach this instance's handler; it
		// refers to the most recently created instance.
		shichangMainActivity = this;
	}

	/**
	 * 初始化UIViews
	 */
	private void initViews() {
		// Records 5, the same index the gallery selects and passes to GellOnItemClickListener
		// below.
		Constans.onSelectId = 5;
		Gallery tab_gGallery = (Gallery) findViewById(R.id.tab_gallery);
		// 1.设置Gallery适配器
		GalleryTabAdapter gta = new GalleryTabAdapter(this, Constans.tab_galls);
		tab_gGallery.setAdapter(gta);
		// 2.默认选中TAB
		tab_gGallery.setSelection(5);
		// 3.点击事件
		tab_gGallery.setOnItemClickListener(new GellOnItemClickListener(5, this));

		Button back_btt = (Button) findViewById(R.id.news_view_back);
		back_btt.setOnClickListener(ShichangMainActivity.this);

		layout = (RelativeLayout) findViewById(R.id.layout_title_bar);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout_news_main = (RelativeLayout) findViewById(R.id.layout_news_main);
		layout_jiage = (RelativeLayout) findViewById(R.id.layout_jiage);
		layout_pinzhong = (RelativeLayout) findViewById(R.id.layout_pinzhong);
		layout_diqu = (RelativeLayout) findViewById(R.id.layout_diqu);
		layout_gongqiu = (RelativeLayout) findViewById(R.id.layout_gongqiu);
		layout_fabu = (RelativeLayout) findViewById(R.id.layout_fabu);
		layout_jiage.setOnClickListener(onClickListener);
		layout_pinzhong.setOnClickListener(onClickListener);
		layout_diqu.setOnClickListener(onClickListener);
		layout_gongqiu.setOnClickListener(onClickListener);
		layout_fabu.setOnClickListener(onClickListener);

		relativeLayout = new RelativeLayout(this);
		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.slidebar);
		relativeLayout.setGravity(Gravity.CENTER);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText("价格");
		tv_front.setGravity(Gravity.CENTER);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Example: a 720-pixel-wide screen gives (720 - 20) / 5 = 140, so the five slots start at
		// x 0, 140, 280, 420 and 560.
		avg_width = (dm.widthPixels - 20) / 5;
		// The bar container is one slot wide, while the label inside it only wraps its text.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(avg_width,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		relativeLayout.addView(tv_front, param2);
		layout.addView(relativeLayout, param);

		// Must run after avg_width and the bar exist, since it moves the bar and sets its label.
		toSelectItems();
	}

	private void toSelectItems() {
		intent = getIntent();
		// Defaults to 0, the price tab; 1 opens the "gongqiu" tab, and any other value leaves
		// layout_news_main empty.
		int inde = intent.getIntExtra("indexFlag", 0);
		switch (inde) {
		case 0:
			// Only this price branch checks for an active network; without one a toast is shown
			// and no child is added.
			isNetWork = cwjManager.getActiveNetworkInfo();
			if (isNetWork != null) {
				MoveBg.moveFrontBg(relativeLayout, startX, 0, 0, 0);
				startX = 0;
				intent = new Intent(ShichangMainActivity.this,
						ShiChangJiaGeActivity.class);
				tv_front.setText("价格");
				page = getLocalActivityManager().startActivity("activity1",
						intent).getDecorView();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				layout_news_main.addView(page, params);
			} else {
				Toast.makeText(ShichangMainActivity.this, "无网络！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			// Slot 3: with avg_width 140 the bar animates from startX to 420.
			MoveBg.moveFrontBg(relativeLayout, startX, avg_width * 3, 0, 0);
			startX = avg_width * 3;
			intent = new Intent(ShichangMainActivity.this,
					ShiChangGongQiuActivity.class);
			intent.putExtra("shortname", "gongqiu");
			tv_front.setText("供求");
			page = getLocalActivityManager().startActivity("activity4", intent)
					.getDecorView();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			layout_news_main.addView(page, params);
			break;
		}

	}

	private String[] tid;
	private static String id;

	/**
	 * 侧拉栏点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		// One layout params object is created with the listener and reused for every page it adds.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		@Override
		public void onClick(View v) {
			// The network state is read on every click, but only the price case acts on it.
			isNetWork = cwjManager.getActiveNetworkInfo();
			switch (v.getId()) {
			case R.id.layout_jiage:
				if (isNetWork != null) {
					MoveBg.moveFrontBg(relativeLayout, startX, 0, 0, 0);
					startX = 0;
					page = inflater.inflate(R.layout.layout_news_top, null);
					intent = new Intent(ShichangMainActivity.this,
							ShiChangJiaGeActivity.class);
					tv_front.setText("价格");
					// The fixed id "activity1" makes each click on this tab go to the same
					// LocalActivityManager entry; the other tabs use "activity2" to "activity5"
					// the same way.
					page = getLocalActivityManager().startActivity("activity1",
							intent).getDecorView();
				} else {
					Toast.makeText(ShichangMainActivity.this, "无网络！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case R.id.layout_pinzhong:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width, 0, 0);
				startX = avg_width;
				tv_front.setText("行情");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ShichangMainActivity.this,
						TabNewsTopNopictureActivity.class);
				// This child gets the fixed tid "93" and lid "0", not a value from the parsed tid
				// array.
				intent.putExtra("lid", "0");
				intent.putExtra("tid", "93");
				intent.putExtra("title", "行情");
				page = getLocalActivityManager().startActivity("activity2",
						intent).getDecorView();

				break;
			case R.id.layout_diqu:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width * 2, 0, 0);
				startX = avg_width * 2;
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ShichangMainActivity.this,
						ShiChangShangJiaActivity.class);
				intent.putExtra("shortname", "shangjia");
				tv_front.setText("商家");
				page = getLocalActivityManager().startActivity("activity3",
						intent).getDecorView();
				break;
			case R.id.layout_gongqiu:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width * 3, 0, 0);
				startX = avg_width * 3;
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ShichangMainActivity.this,
						ShiChangGongQiuActivity.class);
				intent.putExtra("shortname", "gongqiu");
				tv_front.setText("供求");
				page = getLocalActivityManager().startActivity("activity4",
						intent).getDecorView();
				break;
			case R.id.layout_fabu:
				MoveBg.moveFrontBg(relativeLayout, startX, avg_width * 4, 0, 0);
				startX = avg_width * 4;
				tv_front.setText("发布");
				page = inflater.inflate(R.layout.layout_news_top, null);
				intent = new Intent(ShichangMainActivity.this,
						ShiChangFaBuAllActivity.class);
				intent.putExtra("my_id", "shichang");
				page = getLocalActivityManager().startActivity("activity5",
						intent).getDecorView();
				break;
			}
			// Without a network the price case returned above, so the page shown before the click
			// stays.
			layout_news_main.removeAllViews();
			// After the clear, layout_news_main holds only the page of the tab just chosen.
			layout_news_main.addView(page, params);
		}
	};

	/**
	 * 解析分类标题并重新初始化UI
	 */
	MyTask.BackUI bui = new MyTask.BackUI() {
		String name;

		@Override
		public void back(String result) {
			// Maps each parsed category to a fixed slot of tid by its name: "价格" to 0, "品种" to 1,
			// "地区" to 2, "供求" to 3 and "公布" to 4; other names are skipped.
			titList = JsonPaser.getTitleList(result);
			if (titList != null) {
				tid = new String[titList.size()];
				for (int i = 0; i < titList.size(); i++) {
					name = titList.get(i).getTname();
					if ("价格".equals(name)) {
						tid[0] = titList.get(i).getTid();
					} else if ("品种".equals(name)) {
						tid[1] = titList.get(i).getTid();
					} else if ("地区".equals(name)) {
						tid[2] = titList.get(i).getTid();
					} else if ("供求".equals(name)) {
						tid[3] = titList.get(i).getTid();
					} else if ("公布".equals(name)) {
						tid[4] = titList.get(i).getTid();
					}
				}
			}
			// initViews runs whether or not parsing produced a list, rebuilding the bar and
			// reopening the tab named by the launching intent.
			initViews();
		}
	};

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
	 * Works only through static fields, so an instance must have run onCreate before a broadcast
	 * arrives; it reads the "id" extra and the "weizhi" extra that tells where the bar starts.
	 */
	public static class MybroadcaseOfHome extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.yinong.BROADCASEHOME")) {
				id = intent.getStringExtra("id");
				// For "two" the bar animates from slot 1 to slot 0, otherwise from slot 2 to slot
				// 0; the start comes from the extra, not from startX.
				if (intent.getStringExtra("weizhi").equals("two")) {
					MoveBg.moveFrontBg(relativeLayout, avg_width, 0, 0, 0);
					startX = 0;
				} else {
					MoveBg.moveFrontBg(relativeLayout, avg_width * 2, 0, 0, 0);
					startX = 0;
				}
				tv_front.setText("价格");
				page = inflater.inflate(R.layout.layout_news_top, null);
				// Starting the child goes through the instance's handler, because the
				// LocalActivityManager belongs to the instance rather than to this static
				// receiver.
				Message msg = new Message();
				msg.what = 0;
				shichangMainActivity.handler.sendMessage(msg);
			}
		}
	}

	// 创建一个Handler
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			// Only message 0 is handled: it starts the price tab with the received id and makes it
			// the only child shown.
			switch (msg.what) {
			case 0:
				Intent broad_intent = new Intent(ShichangMainActivity.this,
						ShiChangJiaGeActivity.class);
				// id is the static value the receiver stored just before posting the message.
				broad_intent.putExtra("id", id);
				// A running price tab is started anew, so that it reads this id.
				broad_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				page = getLocalActivityManager().startActivity("activity1",
						broad_intent).getDecorView();
				layout_news_main.removeAllViews();
				layout_news_main.addView(page, params);
				break;
			}
		}
	};

}
