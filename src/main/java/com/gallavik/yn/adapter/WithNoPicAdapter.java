/*
 * Lists NewsInfo entries by title only, using the news_lv_item2 layout. With more than nine
 * entries, one extra last row is added: the more_items layout while Constans.moreFlag is true, and
 * a hidden more_items_gone view otherwise. Item ids follow the same ranges as the other
 * footer-based adapters.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.utils.AsyncImageLoader2;
import com.gallavik.yn.widget.Constans;

import java.util.List;

/**
 * Description: 新闻公告无图适配器<br>
 * 
 * @ClassName: WithNoPicAdapter
 */
public class WithNoPicAdapter extends BaseAdapter {

	Context context;
	List<NewsInfo> newsInfos_result;
	private AsyncImageLoader2 imageLoader = new AsyncImageLoader2();

	public WithNoPicAdapter(Context context, List<NewsInfo> newsInfos_result) {
		super();
		this.context = context;
		this.newsInfos_result = newsInfos_result;
	}

	@Override
	public int getCount() {
		// Ten entries give eleven rows, the last being the footer; nine or fewer give exactly that
		// many rows.
		return newsInfos_result.size() > 9 ? newsInfos_result.size() + 1
				: newsInfos_result.size();
	}

	@Override
	public Object getItem(int position) {
		return position < newsInfos_result.size() ? newsInfos_result.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions 0 to 9 give -1, or -2 for an empty list. Later data positions give the list
		// size, and the footer gives -2.
		if (position <= 9) {
			return newsInfos_result.size() != 0 ? -1 : -2;
		} else if (position > 9 && position > 0 && position < getCount() - 1) {
			return newsInfos_result.size();
		}
		return -2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder vh = null;
		// The footer is built before any data access, because its position is past the list;
		// getCount() > 9 holds only when the footer exists.
		if (position == getCount() - 1 && getCount() > 9
				&& Constans.moreFlag == true) {
			convertView = inflater.inflate(R.layout.more_items, null);
			return convertView;
		} else if (position == getCount() - 1 && getCount() > 9) {
			convertView = inflater.inflate(R.layout.more_items_gone, null);
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		// A recycled footer contains linemore and has no holder tag, so it is replaced by a fresh
		// title row.
		if (convertView == null
				|| convertView.findViewById(R.id.linemore) != null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_lv_item2, null);
			vh.topic_news_title = (TextView) convertView
					.findViewById(R.id.news_lv_items_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Footer positions have already returned, so this get always stays inside the list.
		NewsInfo newsInfo = newsInfos_result.get(position);

		vh.topic_news_title.setText(newsInfo.getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView topic_news_title;
	}
}
