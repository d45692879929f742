/*
 * Shows each CityData of the constructor's list as one row, writing its getPname text into
 * jiage_tv of the schq_diqu_item layout. Count and items come straight from that list, and the row
 * position serves as the id.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.CityData;
import com.gallavik.yn.entity.CityDataChild;

import java.util.List;

public class Demo2ListViewAdapter extends BaseAdapter {
	Context mcontext;
	String[] titles = { "北京市", "上海市", "福建省", "北京市", "上海市", "福建省", "北京市",
			"上海市", "福建省", "北京市", "上海市", "福建省", "北京市", "上海市", "福建省" };
	List<CityData> datas;
	List<CityDataChild> datas2;

	public Demo2ListViewAdapter(Context context, List<CityData> data) {
		mcontext = context;
		this.datas = data;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout is inflated only when there is no row to recycle; the text is set on every
		// call, so a reused row shows the current city.
		if (convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.schq_diqu_item, null);
		TextView jiage_tv = (TextView) convertView.findViewById(R.id.jiage_tv);
		jiage_tv.setText(datas.get(position).getPname());
		return convertView;
	}

}
