/*
 * Serves as the main tabbed screen. On creation it stores the device ID and installed version code
 * in static fields of SoftApplication. When a network is active, a background thread compares the
 * server's version number with the installed one and posts an update dialog back to the UI thread
 * through mHandler. A separate thread sends the error log. initView then records a refresh flag in
 * preferences and builds five tabs. The radio group and the menu button switch between the tabs,
 * sharing menuState, selectFlag and currentTag to remember which tab to return to when the menu is
 * left.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.gallavik.yn.entity.Version;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.utils.SoftApplication;
import com.gallavik.yn.utils.UEHandler;
import com.gallavik.yn.widget.Constans;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class YnActivity extends TabActivity implements View.OnClickListener {
	private TabHost tabHost;
	private RadioGroup radioGroup;
	/**
	 * 1 means the menu tab is not showing and 0 means it is; onClick reads it to decide whether to
	 * open the menu or go back.
	 */
	int menuState = 1;
	private String currentTag;
	private RadioButton radio_rank;
	private CompoundButton radio_more, radio_home;
	private RadioButton radio_search;
	private ImageButton menu_button;
	private SoftApplication softApplication;
	/**
	 * Null when the device has no active network; both the update check and toKnowISorNotUpdate
	 * test it.
	 */
	private NetworkInfo isNetWork;
	/**
	 * Filled by checkUpdate and shown in the update dialog's message.
	 */
	private String upcontent;
	private Handler mHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main);
		// 获取手机的IMEI，手机的唯一标识
		String imei = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		softApplication = ((SoftApplication) getApplication());
		// 全局变量存储IMEI
		SoftApplication.imei = imei;
		try {
			int curVersion = this.getPackageManager().getPackageInfo(
					"com.gallavik.yn", 0).versionCode;
			SoftApplication.versonCode = curVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null with no connection, so offline starts skip the version
		// check entirely.
		isNetWork = cwjManager.getActiveNetworkInfo();
		if (isNetWork != null) {
			/** 检查版本更新 */
			toUpdateVersion();
		}
		initView();

		/** 向服务器发送错误的日志 */
		new Thread() {
			@Override
			public void run() {
				super.run();
				String jsonpath = "http://errreport.farmapp.example/report.php?";
				String json = "";
				// Runs off the main thread because Android rejects network calls made on the UI
				// thread; an empty JSON string is passed as the body.
				UEHandler.getOutputstream(jsonpath, json);
			}
		}.start();
		

	}

	/**
	 * 检查版本是否需要升级最新版本
	 */
	private void toUpdateVersion() {
		// The flag is set just before it is tested, so within this method the thread is started
		// whenever toUpdateVersion is called.
		Constans.updateFlag = true;
		// The Handler must be created here on the UI thread before the thread starts, because
		// checkUpdate posts to it; a null mHandler would throw inside the thread.
		mHandler = new Handler();
		if (Constans.updateFlag) {			
			checkUpdate.start();
		}
	}

	/**
	 * One Thread object per activity instance, and a Thread can be started only once, so
	 * toUpdateVersion must run at most once per instance.
	 */
	private Thread checkUpdate = new Thread(){
		@Override
		public void run() {
			try {
				URL updateURL = new URL("http://m.farmapp.example/andriod/ynversion.txt");
				URLConnection conn = updateURL.openConnection();
				InputStream is = conn.getInputStream();

				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				bis.close();

				// The server text is decoded as GBK before JsonPaser extracts the version code and
				// update text.
				String s =  new String(baf.toByteArray(),"GBK");
				Version vs = JsonPaser.getVersionContent(s);
				String versoncode = vs.getVersioncode();
				upcontent = vs.getUpdatecontent();
				SoftApplication.upcontent = upcontent;
				int curVersion = getPackageManager().getPackageInfo(
						"com.gallavik.yn", 0).versionCode;

				// A non-numeric code throws NumberFormatException, which the catch below swallows,
				// so no dialog appears. If the server reports 12 and the installed versionCode is
				// 11, the dialog is shown; if it reports 11, nothing happens.
				int newVersion = Integer.valueOf(versoncode);				
				if (newVersion > curVersion) {
					SoftApplication.updateFlag = true;
					// Posting through mHandler moves dialog creation onto the UI thread, which is
					// required for showing an AlertDialog.
					mHandler.post(showUpdate);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	private Runnable showUpdate = new Runnable() {

		@Override
		public void run() {		
			getDialog().show();
			Constans.updateFlag = false;
		}
	};
	
	/**
	 * Builds a fresh dialog on each call. "Upgrade" opens the package link with an ACTION_VIEW
	 * intent and sets Constans.updateFlag back to true; "Later" only dismisses it.
	 */
	synchronized public AlertDialog.Builder getDialog() {
		return new AlertDialog.Builder(YnActivity.this).setTitle("软件更新").setMessage("发现程序有更新的版本"+upcontent).setPositiveButton("升级",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						Uri uri = Uri.parse("http://m.farmapp.example/andriod/yn.apk");
						Intent web = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(web);
						Constans.updateFlag = true;
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});  
}

	private void initView() {
		// Must run before the tabs are created so the cached flag is written before the child
		// activities start.
		toKnowISorNotUpdate();
		menu_button = (ImageButton) findViewById(R.id.menu_btt);
		menu_button.setOnClickListener(this);
		tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		intent = new Intent(this, TabHomeActivity.class);
		spec = tabHost.newTabSpec("home").setIndicator("home").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, TabRankActivity.class);
		spec = tabHost.newTabSpec("rank").setIndicator("rank").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, TabMenuActivity.class);
		spec = tabHost.newTabSpec("menu").setIndicator("menu").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, ShiChangFaBuActivity.class);
		intent.putExtra("my_id", "kuaijie");
		spec = tabHost.newTabSpec("wenda").setIndicator("wenda").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, TabMoreActivity.class);
		spec = tabHost.newTabSpec("more").setIndicator("more").setContent(
				intent);
		tabHost.addTab(spec);

		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);

		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		radio_home = (RadioButton) findViewById(R.id.radio_home);
		radio_rank = (RadioButton) findViewById(R.id.radio_rank);
		radio_search = (RadioButton) findViewById(R.id.radio_search);
		radio_more = (RadioButton) findViewById(R.id.radio_more);
	}


	/**
	 * Stores "yes" under "theflag" when cached data should be refreshed and "no" otherwise,
	 * throttled to once per ten minutes. With no network it always stores "no". The first
	 * connected run stores "yes" and records the time. If the last refresh was 5 minutes ago,
	 * 300000 is not more than 600000, so it stores "no". At 11 minutes it stores "yes" and moves
	 * lasttime forward.
	 */
	private void toKnowISorNotUpdate() {
		long current_time = 0, spf_time = 0;
		SharedPreferences spf = getSharedPreferences("cachedate",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor time_edit = spf.edit();
		String spf_flag = spf.getString("theflag", "default");
		if (isNetWork != null) {
			if (spf_flag.equals("default")) {
				time_edit.putLong("lasttime", System
						.currentTimeMillis());
				time_edit.putString("theflag", "yes");
			} else {
				spf_time = spf.getLong("lasttime", 0);
				current_time = System.currentTimeMillis();
				long time = 10 * 60 * 1000;
				if (current_time - spf_time > time) {
					time_edit.putLong("lasttime", current_time);
					time_edit.putString("theflag", "yes");
				} else {
					time_edit.putString("theflag", "no");
				}
			}
		} else {
			time_edit.putString("theflag", "no");
		}
		// commit writes synchronously, so the value is in place before any tab reads it.
		time_edit.commit();
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case records its tab in selectFlag (111 home, 222 rank, 333 the "wenda" tab,
			// 444 more). It also resets menuState to 1 and swaps backgrounds so that only the
			// chosen button and no menu button appear selected.
			switch (checkedId) {
			case R.id.radio_home:
				menuState = 1;
				selectFlag = 111;
				tabHost.setCurrentTabByTag("home");
				radio_home.setBackgroundResource(R.drawable.tab_home_bg);
				radio_rank.setBackgroundResource(R.drawable.tab_rank_normal);
				radio_search.setBackgroundResource(R.drawable.main_tab_fabu_two);
				radio_more.setBackgroundResource(R.drawable.tab_more_normal);
				menu_button.setBackgroundResource(R.drawable.tab_menu_normal);
				break;
			case R.id.radio_rank:
				menuState = 1;
				selectFlag = 222;
				tabHost.setCurrentTabByTag("rank");
				radio_rank.setBackgroundResource(R.drawable.tab_rank_bg);
				radio_home.setBackgroundResource(R.drawable.tab_home_normal);
				radio_search.setBackgroundResource(R.drawable.main_tab_fabu_two);
				radio_more.setBackgroundResource(R.drawable.tab_more_normal);
				menu_button.setBackgroundResource(R.drawable.tab_menu_normal);
				break;
			case R.id.radio_search:
				menuState = 1;
				selectFlag = 333;
				tabHost.setCurrentTabByTag("wenda");
				radio_search.setBackgroundResource(R.drawable.main_tab_fabu_one);
				radio_home.setBackgroundResource(R.drawable.tab_home_normal);
				radio_rank.setBackgroundResource(R.drawable.tab_rank_normal);
				radio_more.setBackgroundResource(R.drawable.tab_more_normal);
				menu_button.setBackgroundResource(R.drawable.tab_menu_normal);
				break;
			case R.id.radio_more:
				menuState = 1;
				selectFlag = 444;
				tabHost.setCurrentTabByTag("more");
				radio_more.setBackgroundResource(R.drawable.tab_more_bg);
				radio_home.setBackgroundResource(R.drawable.tab_home_normal);
				radio_rank.setBackgroundResource(R.drawable.tab_rank_normal);
				radio_search.setBackgroundResource(R.drawable.main_tab_fabu_two);
				menu_button.setBackgroundResource(R.drawable.tab_menu_normal);
				break;
			}
		}
	};

	/**
	 * Remembers the last radio tab chosen; onClick uses it to clear and later restore that button.
	 * The default branches there handle 222.
	 */
	private int selectFlag = 111;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btt:
			// Opening the menu unchecks the current radio button and saves the current tab tag.
			// That lets the next press return to the same tab.
			if (menuState == 1) {
				switch (selectFlag) {
				case 111:
					radio_home.setChecked(false);
					radio_home.setBackgroundResource(R.drawable.tab_home_normal);
					break;
				case 333:
					radio_search.setChecked(false);
					radio_search
							.setBackgroundResource(R.drawable.main_tab_fabu_two);
					break;
				case 444:
					radio_more.setChecked(false);
					radio_more.setBackgroundResource(R.drawable.tab_more_normal);
					break;
				default:
					radio_rank.setChecked(false);
					radio_rank.setBackgroundResource(R.drawable.tab_rank_normal);
					break;
				}
				currentTag = tabHost.getCurrentTabTag();
				v.setBackgroundResource(R.drawable.tab_menu_bg);
				tabHost.setCurrentTabByTag("menu");
				menuState = 0;
			} else {
				// Closing the menu restores only the saved button's background and tab. The button
				// stays unchecked, so tapping it again still fires onCheckedChanged.
				if (menuState == 0) {
					switch (selectFlag) {
					case 111:
						radio_home.setBackgroundResource(R.drawable.tab_home_bg);
						break;
					case 333:
						radio_search
								.setBackgroundResource(R.drawable.main_tab_fabu_one);
						break;
					case 444:
						radio_more
								.setBackgroundResource(R.drawable.tab_more_bg);
						break;
					default:
						radio_rank.setBackgroundResource(R.drawable.tab_rank_bg);
						break;
					}
					tabHost.setCurrentTabByTag(currentTag);
					menuState = 1;
					v.setBackgroundResource(R.drawable.tab_menu_normal);
				}
			}
			break;

		default:
			break;
		}
	}
}
