package com.gallavik.yn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The start: the first start opens the intro pager, every later one the main tab screen.
 */
public class QiDongActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TiShiViewPagerActivity writes false here as soon as it opens.
		boolean isTiShi = getSharedPreferences("tishi", Context.MODE_PRIVATE).getBoolean("isTiShi", true);
		startActivity(new Intent(this, isTiShi ? TiShiViewPagerActivity.class : YnActivity.class));
		finish();
	}
}
