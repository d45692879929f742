/*
 * Shows each AreaData of the constructor's list as one row, writing its getBreed_name text into
 * jiage_tv of the schq_pinzhong_item layout. Count and items come from that list, and the position
 * serves as the id.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.AreaData;

import java.util.List;

public class Demo3ListViewAdapter extends BaseAdapter {
	Context mcontext;
	String[] titles = { "番茄", "红薯", "白菜", "黄瓜", "金针菇", "土豆", "圆白菜", "番茄",
			"红薯", "白菜", "黄瓜", "金针菇", "土豆", "圆白菜", "空心菜", "番茄", "红薯", "白菜",
			"黄瓜", "金针菇", "土豆", "圆白菜", "空心菜" };
	List<AreaData> list;

	public Demo3ListViewAdapter(Context context, List<AreaData> datas) {
		mcontext = context;
		list = datas;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout is inflated only when there is no row to recycle; the text is reset on
		// every call, so a reused row shows the current breed.
		if (convertView == null)
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.schq_pinzhong_item, null);
		TextView jiage_tv = (TextView) convertView.findViewById(R.id.jiage_tv);
		jiage_tv.setText(list.get(position).getBreed_name());
		return convertView;
	}

}
