/*
 * Shows a grid of shortcut tiles and, when a network is active, opens a content screen for the
 * tapped tile. initView connects the grid to two helpers. MainGridViewAdapter pairs each label in
 * Constans.grid_item_names with the icon at the same index. MainGridClickListener maps the tapped
 * position to a target activity plus an extra. The network is read on every click rather than once
 * at start-up. With no active network a toast is shown and nothing is started.
 */
package com.gallavik.yn;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.yn.widget.Constans;

public class TabMenuActivity  extends AbsMainActivity{
	/**
	 * Shared by every click branch and overwritten on each tap, so it only ever holds the most
	 * recently started intent.
	 */
	private Intent intent;
	private GridView gridView;
	/**
	 * Refreshed at the top of each onItemClick; null means the system reports no active network.
	 */
	private NetworkInfo isNetWork;
	/**
	 * Set in initView, which runs in onCreate before the grid can receive clicks, so the listener
	 * can rely on it being non-null.
	 */
	private ConnectivityManager cwjManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is attached, so this call has to stay
		// ahead of setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.menu_ui);
		initView();

	}

	private void initView() {
		cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		gridView = (GridView) findViewById(R.id.main_gv);
		gridView.setOnItemClickListener(new MainGridClickListener());
		// The number of tiles comes from the names array, so adding a tile means extending the
		// names, the icon table and the click switch together.
		gridView.setAdapter(new MainGridViewAdapter(this, Constans.grid_item_names));
	}
	
	public class MainGridViewAdapter extends BaseAdapter {

		/**
		 * Icons are matched to labels and to click cases purely by index: position 0 shows the
		 * first drawable and is handled by case 0, position 19 the last drawable and case 19.
		 */
		private int[] imgId = new int[] { 
				R.drawable.sannongkuaixun_kj, R.drawable.zonghefagui_kj,
				R.drawable.zhengcejiedu_kj, R.drawable.banshizhinan_kj,
				R.drawable.zhongzhi_kj, R.drawable.xumu_kj,
				R.drawable.shuiguo_kj, R.drawable.shucai_kj,
				R.drawable.yule_kj, R.drawable.jiankang_kj,
				R.drawable.yuer_kj, R.drawable.qiaomen_kj,
				R.drawable.gushi_kj, R.drawable.xiangmu_kj ,
				R.drawable.techan_kj, R.drawable.nongjiale_kj ,
				R.drawable.jiage_kj, R.drawable.gongqiu_kj ,
				R.drawable.fabu_kj, R.drawable.hnkjb_kj};
		private Context context;
		private LayoutInflater inflater;
		private String[] grid_item_names;

		private MainGridViewAdapter(Context context,
				String[] grid_item_names) {
			this.context = context;
			this.grid_item_names = grid_item_names;
			// The inflater is obtained from the enclosing activity's getSystemService, not from
			// the context argument.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// getView indexes imgId with the same positions, so imgId needs at least as many
			// entries as there are names.
			return grid_item_names.length;
		}

		public Object getItem(int position) {
			return grid_item_names[position];
		}

		public long getItemId(int position) {
			// The row id is just the position, so the id and position arguments in onItemClick
			// carry the same number.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.main_gv_item, null);
			TextView main_gv_item_tv = (TextView) view
					.findViewById(R.id.main_gv_item_tv);
			ImageView main_gv_item_icon = (ImageView) view
					.findViewById(R.id.main_gv_item_icon);
			main_gv_item_tv.setText(grid_item_names[position]);
			main_gv_item_icon.setImageResource(imgId[position]);
			return view;
		}
	}

	private class MainGridClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Querying here rather than once in onCreate means a connection dropped after the
			// screen opened still produces the toast.
			isNetWork = cwjManager.getActiveNetworkInfo();
			// Tiles sharing a target differ only by indexFlag, which counts from 0 within each
			// group. Positions 1–3 open ZhengcMainActivity with indexFlag = position - 1.
			// Positions 4–7 open SortMainActivity with position - 4, and 8–11 open
			// ShenghuoMainActivity with position - 8. Positions 12–13 open ChuangyeMainActivity
			// and 14–15 open MeiliMainActivity, each with position minus the group's first
			// position. 16–17 follow the same rule for ShichangMainActivity.
			switch (position) {
			case 0:
				if (isNetWork != null) {
					// Position 0 opens TabTopicActivity with no extras at all.
					intent = new Intent(TabMenuActivity.this, TabTopicActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:	//综合法规
				if(isNetWork!= null){
					intent = new Intent(TabMenuActivity.this, ZhengcMainActivity.class);
					intent.putExtra("indexFlag", 0);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:	//政策解读
				if(isNetWork!= null){
					intent = new Intent(TabMenuActivity.this, ZhengcMainActivity.class);
					intent.putExtra("indexFlag", 1);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:	//办事指南
				if(isNetWork!= null){
					intent = new Intent(TabMenuActivity.this, ZhengcMainActivity.class);
					intent.putExtra("indexFlag", 2);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4://种植
				if(isNetWork!= null){
					intent = new Intent(TabMenuActivity.this, SortMainActivity.class);
					intent.putExtra("indexFlag", 0);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5://畜牧
				if(isNetWork!= null){
					intent = new Intent(TabMenuActivity.this, SortMainActivity.class);
					intent.putExtra("indexFlag", 1);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				if(isNetWork!= null){
					// Example: tapping position 6 lands here and opens SortMainActivity with
					// indexFlag 2, i.e. 6 - 4.
					intent = new Intent(TabMenuActivity.this, SortMainActivity.class);
					intent.putExtra("indexFlag", 2);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 7:
				if(isNetWork!= null){
					intent = new Intent(TabMenuActivity.this, SortMainActivity.class);
					intent.putExtra("indexFlag", 3);
					startActivity(intent);
				}else{
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 8://娱乐
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ShenghuoMainActivity.class);
					intent.putExtra("indexFlag", 0);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 9://健康
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ShenghuoMainActivity.class);
					intent.putExtra("indexFlag", 1);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 10://育儿
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ShenghuoMainActivity.class);
					intent.putExtra("indexFlag", 2);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 11://巧门
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ShenghuoMainActivity.class);
					intent.putExtra("indexFlag", 3);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 12:
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ChuangyeMainActivity.class);
					intent.putExtra("indexFlag", 0);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 13://项目
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ChuangyeMainActivity.class);
					intent.putExtra("indexFlag", 1);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 14://特产
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, MeiliMainActivity.class);
					intent.putExtra("indexFlag", 0);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 15://农家乐
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, MeiliMainActivity.class);
					intent.putExtra("indexFlag", 1);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 16:
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ShichangMainActivity.class);
					intent.putExtra("indexFlag", 0);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 17:
				if (isNetWork != null) {
					intent = new Intent(TabMenuActivity.this, ShichangMainActivity.class);
					intent.putExtra("indexFlag", 1);
					startActivity(intent);
				} else {
					Toast.makeText(TabMenuActivity.this, "无网络！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 18:
				if(isNetWork != null){
					// Unlike the grouped tiles, this one passes a fixed string under "my_id"
					// instead of an integer indexFlag.
					intent = new Intent(TabMenuActivity.this,ShiChangFaBuActivity.class);
					intent.putExtra("my_id", "kuaijie");
					startActivity(intent);
				}else {
					Toast.makeText(TabMenuActivity.this, "无网络！",Toast.LENGTH_SHORT).show();
				}
				break;
			case 19:
				if (isNetWork != null) {
					// The title is supplied here under the key "ttitle" rather than read from the
					// grid labels.
					intent = new Intent(TabMenuActivity.this,HeNanKeJiMainActivity.class);
					intent.putExtra("ttitle", "河南科技报");
					startActivity(intent);
				}else {
					Toast.makeText(TabMenuActivity.this, "无网络！",Toast.LENGTH_SHORT).show();
				}
				break;
			// Any position above 19 is ignored silently, even when a network is present.
			default:
				break;
			}
		}

	}
	
}
