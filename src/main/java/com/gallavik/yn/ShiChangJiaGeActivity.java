/*
 * Shows market prices. onCreate loads all prices, or one breed's when the id extra is set.
 * loadJiaGe fetches any address through MyTask and replaces the list's adapter with the parsed
 * rows. The adapter gets myIntent and calls it with a new address, which runs loadJiaGe again on
 * the same list.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gallavik.yn.adapter.DemoListViewAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.JiaGeData;
import com.gallavik.yn.utils.JsonPaser;

import java.util.List;

/**
 * 价格: the price list. An "id" extra asks for that breed only; a tap on a row's area shows the
 * rows of the address the adapter hands back.
 */
public class ShiChangJiaGeActivity extends Activity {
	private static final String URL_JIAGE = "http://market.example/meilisannong/server/index.php/Buy_sell_information/getAllPrice?aid=958";
	private ListView jiage_lv;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shichang_jiage);
		jiage_lv = (ListView) findViewById(R.id.jiage_lv);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		String id = getIntent().getStringExtra("id");
		// A null id keeps the full list; any other id is appended as the cid parameter.
		loadJiaGe(id == null ? URL_JIAGE : URL_JIAGE + "&cid=" + id);
	}

	private DemoListViewAdapter.MyIntent myIntent = new DemoListViewAdapter.MyIntent() {
		@Override
		public void back(String path) {
			loadJiaGe(path);
		}
	};

	private void loadJiaGe(String path) {
		// Shown again on each load, since a later load from the adapter comes after the first one
		// hid the bar.
		pb.setVisibility(View.VISIBLE);
		new MyTask(this, new MyTask.BackUI() {
			@Override
			public void back(String result) {
				pb.setVisibility(View.GONE);
				List<JiaGeData> list = JsonPaser.getJiaGeList(result);
				if (list != null) {
					jiage_lv.setAdapter(new DemoListViewAdapter(ShiChangJiaGeActivity.this, list, myIntent));
				} else {
					Toast.makeText(ShiChangJiaGeActivity.this, "没有价格数据", Toast.LENGTH_SHORT).show();
				}
			}
		}).execute(path);
	}
}
