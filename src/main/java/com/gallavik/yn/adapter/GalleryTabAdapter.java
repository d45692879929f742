/*
 * Builds one text tab per title for a Gallery and colours yellow the tab whose position equals the
 * shared Constans.onSelectId, and every other tab white. A fresh view is inflated on every call,
 * so the colour and text always follow the current values. setSelectedTab keeps its own index and
 * asks for a redraw only when that index changes.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.widget.Constans;

public class GalleryTabAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mTitles;
	private LayoutInflater inflater;
	private int mSelectedTab;
	private String selectId;

	public GalleryTabAdapter(Context context, String[] titles) {
		mContext = context;
		mTitles = titles;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedTab() {
		return mSelectedTab;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		TheViewHolder tvh = new TheViewHolder();
		LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.tab_gallery_item, null);
		tvh.textView = (TextView) itemLayout
				.findViewById(R.id.tv_title_bar_nongji);
		// The highlight reads Constans.onSelectId, not mSelectedTab, so a redraw from
		// setSelectedTab moves the colour only if that shared field changed as well.
		if (position == Constans.onSelectId) {
			int color = Color.rgb(252, 220, 11);
			tvh.textView.setTextColor(color);
		} else {
			tvh.textView.setTextColor(Color.WHITE);
		}
		String title = mTitles[position];
		tvh.textView.setText(title);
		// The Gallery layout params go on the TextView because that view, not the inflated
		// LinearLayout, is returned as the item.
		Gallery.LayoutParams ff = new Gallery.LayoutParams(
				Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.WRAP_CONTENT);
		tvh.textView.setLayoutParams(ff);
		return tvh.textView;
	}

	public void setSelectedTab(int selectedTab) {
		// Setting the same index again skips notifyDataSetChanged and the redraw of every tab.
		if (selectedTab != this.mSelectedTab) {
			this.mSelectedTab = selectedTab;
			notifyDataSetChanged();
		}
	}

	/**
	 * Made on each getView and never set as a tag; it only holds the text view while the tab is
	 * built.
	 */
	public class TheViewHolder extends ViewHolder {
		private TextView textView;

		public TheViewHolder() {
			super();
		}

	}
}
