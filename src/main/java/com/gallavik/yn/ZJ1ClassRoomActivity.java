/*
 * Shows a remote class page in a WebView when a network is active, or a toast when none is. A
 * progress layout stays visible until a page finishes loading. Links to .3gp, .mp4 or .flv files
 * go to an external video player; other links load in the same WebView. On restart the WebView
 * drops its cache and history and reloads.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class ZJ1ClassRoomActivity extends Activity {
	WebView WebView01;
	private String myurl;
	private RelativeLayout rl;
	private RelativeLayout webview_layout;
	private NetworkInfo isNetWork;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.classroom);
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
		// Offline, WebView01 is never assigned, which is why onRestart checks it for null.
		if (isNetWork != null) {
			rl = (RelativeLayout) findViewById(R.id.webview_pro);
			rl.setVisibility(View.VISIBLE);
			myurl = "http://portal.farmapp.example/meilisannong/server/index.php/category_interface/getClass";
			// onCreate already runs on the UI thread, so this Runnable executes immediately.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebView01 = (WebView) findViewById(R.id.WebView01);
					WebView01.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
					WebView01.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					WebView01.getSettings().setPluginState(WebSettings.PluginState.ON);
					WebView01.getSettings().setJavaScriptEnabled(true);
					WebView01.setWebViewClient(new HelloWebViewClient());
					WebView01.loadUrl(myurl);
					Message msg = new Message();
					msg.what = GET_WEBVIEW_CONTENT;
					}
			});

		} else

			Toast.makeText(this, "无网络！", Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (WebView01 != null) {
			WebView01.clearCache(true);
			WebView01.clearHistory();
			WebView01.reload();
		}

	}

	private class HelloWebViewClient extends WebViewClient {
		/**
		 * 视频链接交给外部播放器打开，其余链接在当前的webview中打开。
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf(".3gp")!= -1||url.indexOf(".mp4")!= -1||url.indexOf(".flv")!= -1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String strend = "*";				
				if (url.toLowerCase().endsWith(".mp4")) {
					strend = "mp4";			
				} else if (url.toLowerCase().endsWith(".3gp")) {
					strend = "3gp";
				} else if (url.toLowerCase().endsWith(".flv")) {
					strend = "flv";
				}
				intent.setDataAndType(Uri.parse(url), "video/" + strend);
				// Without an installed player startActivity throws ActivityNotFoundException,
				// which is turned into a toast.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ZJ1ClassRoomActivity.this, "没有可以播放视频的程序", Toast.LENGTH_SHORT).show();
				}
			} else {
				view.loadUrl(url);
			}
			// Returning true stops the WebView from loading the URL itself; the else branch loads
			// non-video links explicitly.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the progress layout after every finished page, including ones reached by
			// links.
			rl.setVisibility(View.GONE);
		}
	}

	public static final int GET_WEBVIEW_CONTENT = 1;
}
