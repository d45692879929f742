/*
 * Shows a web page whose URL and title arrive as the extras "webviewpath" and "title", with a back
 * button and a loading overlay. onCreate checks for an active network first; without one it only
 * shows a toast and never sets up the WebView. HelloWebViewClient hides the overlay when a page
 * finishes and hands "tel:" links to WebViewWork for a call prompt. onRestart clears the cache and
 * history and reloads the page.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.yn.utils.WebViewWork;

/**
 * 描述: 详细的网页页面
 */
public class NJLDetails extends Activity implements View.OnClickListener {
	
	/** 获取网络 */
	private NetworkInfo isNetWork;
	/** 网页的url */
	private String myurl;
	/** 网页 */
	WebView WebView01;
	
	public final static int GET_WEBVIEW_CONTENT = 1;
	private RelativeLayout webview_layout, rl;

	@Override
	protected void onRestart() {
		super.onRestart();
		// WebView01 stays null when onCreate found no network, so the refresh is skipped in that
		// case.
		if (WebView01 != null) {
			WebView01.clearCache(true);
			WebView01.clearHistory();
			WebView01.reload();// 刷新
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.mlcxwebview);
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means there is no active connection, which selects the toast branch below.
		isNetWork = cwjManager.getActiveNetworkInfo();

		Button back_bt = (Button) findViewById(R.id.news_view_back);
		back_bt.setOnClickListener(this);

		if (isNetWork != null) {
			rl = (RelativeLayout) findViewById(R.id.webview_pro);
			// The overlay shown here is hidden again by onPageFinished.
			rl.setVisibility(View.VISIBLE);
			/** 文本控件 标题 */
			TextView tx_tv = (TextView) findViewById(R.id.category_title);

			Intent intent = getIntent();
			myurl = intent.getStringExtra("webviewpath");
			Log.e("123", myurl);
			String title = intent.getStringExtra("title"); // 控件的标题
			tx_tv.setText(title);

			runOnUiThread(new Runnable() {

				public void run() {
					WebView01 = (WebView) findViewById(R.id.WebView01);

					WebView01.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					WebView01.getSettings().setCacheMode(
							WebSettings.LOAD_NO_CACHE);
					WebView01.getSettings().setJavaScriptEnabled(true);// 设置打开js代码

					WebView01.setWebViewClient(new HelloWebViewClient());
					WebView01.loadUrl(myurl);
					Message msg = new Message();
					msg.what = GET_WEBVIEW_CONTENT;
				}
			});
		} else {
			Toast.makeText(this, "无网络！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 点击事件的实现
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_view_back:
			finish();
			break;
		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 点击电话链接的点击事件 调用系统的电话
			String[] tels = url.split(":");
			String tel = tels[0];
			String number = tels[1];
			if (tel.equals("tel")) {
				WebViewWork.callphone(NJLDetails.this, number).show();
			}
			// Returning true consumes every tapped link, so the WebView does not navigate to it;
			// only tel links lead anywhere.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// rl was assigned in the network branch of onCreate, which is the only path that loads
			// a page.
			rl.setVisibility(View.GONE);
		}

	}
}
