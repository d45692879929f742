/*
 * Shows each JiaGeData as a row with its name, its aname and a figure derived from its price. A
 * tap on the aname text builds a request string from that item and hands it to the optional
 * MyIntent callback. Only the three-argument constructor sets that callback; without it, taps do
 * nothing.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.JiaGeData;

import java.util.List;

public class DemoListViewAdapter extends BaseAdapter {
	Context mcontext;
	public List<JiaGeData> list;
	private MyIntent myintent;
	private String tv;
	private String date;
	private ViewHolder vh;

	/**
	 * 用来回传一个String的接口
	 * 
	 */
	public interface MyIntent {
		/**
		 * Called from the aname click listener on the UI thread, with the string built for the
		 * tapped row's cid and time.
		 */
		void back(String path);
	}

	public DemoListViewAdapter(Context context, List<JiaGeData> datas) {
		mcontext = context;
		list = datas;
	}

	public DemoListViewAdapter(Context context, List<JiaGeData> datas,
			MyIntent myintent) {
		mcontext = context;
		list = datas;
		this.myintent = myintent;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.shichang_lv_item, null);
		TextView jiage_tv = (TextView) convertView.findViewById(R.id.jiage_tv);
		TextView data_tv = (TextView) convertView.findViewById(R.id.data_tv);
		TextView diqu_tv = (TextView) convertView.findViewById(R.id.diqu_tv);
		jiage_tv.setText(list.get(position).getName());
		diqu_tv.setText(list.get(position).getAname());
		// A fresh listener is set on every bind and replaces the one from the row's earlier
		// position, so a recycled row reports the item it now shows.
		diqu_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myintent != null) {
					// The final position captured by the listener selects the item whose cid and
					// time go into the string.
					String path = "http://market.example/meilisannong/server/index.php/Buy_sell_information/getAllPrice?aid="
							+ 958
							+ "&cid="
							+ list.get(position).getCid()
							+ "&date="
							+ list.get(position).getTime();
					myintent.back(path);
				}
			}
		});
		String jiage_str = list.get(position).getPrice();
		// The price string is parsed and halved, so "7.5" gives 3.75, shown as "3.75". A null
		// price or a non-numeric one throws while the row is bound.
		double jiage_int = Double.parseDouble(jiage_str) / 2;
		data_tv.setText(jiage_int + "");
		return convertView;
	}
}
