/*
 * Handles a gallery of category tabs. Both selecting and clicking store the position in the shared
 * static Constans.onSelectId and recolour the tabs. Only a click navigates: it checks connectivity
 * at that moment, and if a network is present and the tab differs from selectId, the current
 * screen, it starts that category's activity and finishes the current one. Without a network a
 * short toast is shown instead.
 */
package com.gallavik.yn.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.yn.ChuangyeMainActivity;
import com.gallavik.yn.MeiliMainActivity;
import com.gallavik.yn.ShenghuoMainActivity;
import com.gallavik.yn.ShichangMainActivity;
import com.gallavik.yn.SortMainActivity;
import com.gallavik.yn.TabTopicActivity;
import com.gallavik.yn.ZhengcMainActivity;
import com.gallavik.yn.ZhuanjiaMainActivity;
import com.gallavik.yn.widget.Constans;

public class GellOnItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private Activity activity;
	private int selectId;
	private NetworkInfo isNetWork;
	private ConnectivityManager cwjManager;
	private Intent intent;

	/**
	 * selectId is the tab position of the activity that owns this listener.
	 */
	public GellOnItemClickListener(int selectId,Activity activity) {
		this.selectId = selectId;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Gallery gallery = (Gallery) parent;
		Constans.onSelectId=position;
		selector(gallery, view);
		toStartActivity(position);
	}
	/**
	 * The switch uses position+1, so gallery position 0 maps to case 1 (TabTopicActivity) and
	 * position 7 maps to case 8 (ZhuanjiaMainActivity). Any position above 7 matches no case and
	 * does nothing.
	 */
	private void toStartActivity(int position){
		cwjManager=(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork=cwjManager.getActiveNetworkInfo();
		intent=new Intent();
		switch (position+1) {
		case 1:
			if(isNetWork!=null){
				// Tapping the tab of the current screen neither restarts nor finishes it.
				if(selectId!=position){
					intent.setClass(activity, TabTopicActivity.class);
					activity.startActivity(intent);
					// Finishing removes the old category screen instead of leaving it beneath the
					// new one.
					activity.finish();
				}
			}else{
				// The toast appears even when the tapped tab is the current one.
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		// Every remaining case repeats the same network check, same-tab check and
		// start-then-finish order, and differs only in the target activity.
		case 2:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, ZhengcMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, SortMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, ShenghuoMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, ChuangyeMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 6:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, ShichangMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 7:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, MeiliMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 8:
			if(isNetWork!=null){
				if(selectId!=position){
				intent.setClass(activity, ZhuanjiaMainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				}
			}else{
				Toast.makeText(activity, "无网络！", Toast.LENGTH_SHORT).show();
			}
			// The last mapped tab is position 7.
			break;
		}
	}
	/**
	 * 当选中Item时调用的方法
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection alone only records and highlights the tab, so scrolling through the gallery
		// never opens a screen.
		Gallery gallery = (Gallery) parent;
		Constans.onSelectId=position;
		selector(gallery, view);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Every currently laid-out child is reset to white, and then the chosen view is coloured
	 * yellow (252, 220, 11). Each child is cast to TextView, so the gallery's item views must be
	 * TextViews. Off-screen items are not children and keep whatever colour they were given.
	 */
	private void selector(Gallery gallery, View view) {
		int childcount = gallery.getChildCount();

		for (int i = 0; i < childcount; i++) {
			((TextView) gallery.getChildAt(i)).setTextColor(Color.WHITE);
		}
		// When view is null, only the reset happens and no tab is highlighted.
		if (view != null) {
			TextView textView = (TextView) view;
			int color = Color.rgb(252, 220, 11);
			textView.setTextColor(color);
		}

	}
}
