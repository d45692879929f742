/*
 * Offers two buttons: one checks for a newer app version, the other opens an about page in
 * NJLDetails. The update check re-reads the active network, then branches on
 * SoftApplication.updateFlag, which this screen only reads. When the flag is set, showUpdate is
 * posted through a Handler and shows a dialog. The dialog's upgrade button opens the download
 * address in a browser and sets Constans.updateFlag.
 */
package com.gallavik.yn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.gallavik.yn.utils.SoftApplication;
import com.gallavik.yn.widget.Constans;

public class TabMoreActivity extends AbsMainActivity implements View.OnClickListener {
	private NetworkInfo isNetWork;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_ui);

		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// This early reading is never used for a decision; checkUpdate queries again before
		// acting.
		isNetWork = cwjManager.getActiveNetworkInfo();
		initView();

	}

	private void initView() {
		Button check_btt = (Button) findViewById(R.id.check_btt);
		Button about_btt = (Button) findViewById(R.id.about_btt);

		check_btt.setOnClickListener(this);
		about_btt.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Only the two buttons registered in initView reach this switch; any other id falls
		// through to default.
		switch (v.getId()) {
		case R.id.check_btt:
			checkUpdate();
			break;
		case R.id.about_btt:
			aboutOur();
			break;		
		default:
			break;
		}

	}

	/** 关于我们 **/
	private void aboutOur() {
		Intent intent = new Intent(TabMoreActivity.this, NJLDetails.class);
		String path = "http://api.example/meilisannong/server/index.php/category_interface/showText?type=yngywm";
		// Uses the same "webviewpath" and "title" keys that TabNewsTopActivity uses to open
		// articles in NJLDetails.
		intent.putExtra("webviewpath", path);
		intent.putExtra("title", "关于我们");
		startActivity(intent);
	}

	/** 检查更新 **/
	private void checkUpdate() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
		if (isNetWork != null) {
			toUpdateVersion();
		} else {
			Toast.makeText(this, "无网络！", Toast.LENGTH_SHORT).show();
		}
	}

	private void toUpdateVersion() {
		// A new Handler is created on the UI thread, so the posted dialog is shown after the
		// current click handling returns.
		mHandler = new Handler();
		if (SoftApplication.updateFlag) {
			mHandler.post(showUpdate);
		} else {
			Toast.makeText(this, "当前已经是最新版本！", Toast.LENGTH_SHORT).show();
		}
	}

	// 用户更新提示
	private Runnable showUpdate = new Runnable() {
		public void run() {
			getDialog().show();
		}
	};

	/**
	 * Returns an unshown builder; callers must call show(). The negative button's empty listener
	 * leaves only the dialog's default dismiss on click.
	 */
	public synchronized AlertDialog.Builder getDialog() {
		return new AlertDialog.Builder(TabMoreActivity.this)
				.setTitle("软件更新")
				.setMessage("发现程序有更新的版本" + SoftApplication.upcontent)
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Uri uri = Uri.parse("http://download.example/m/yn.apk");
								Intent web = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(web);
								// Set only after the browser intent has been started, and only
								// from the upgrade button.
								Constans.updateFlag = true;
							}
						})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

	}

}
