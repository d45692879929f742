package com.gallavik.yn;

import android.os.Bundle;

/**
 * The experts' call page; its tel: links open the call dialog.
 */
public class ZJcallActivity extends NJLDetails {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("webviewpath", "http://api.example/meilisannong/server/index.php/category_interface/showText?type=zjhj");
		getIntent().putExtra("title", "专家呼叫");
		super.onCreate(savedInstanceState);
	}
}
