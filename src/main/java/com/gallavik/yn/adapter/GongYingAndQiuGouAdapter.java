/*
 * Lists supply and demand entries from a NewsInfo list, each row showing the title, a shortened
 * digest, a type icon and a thumbnail loaded through AsyncImageLoader2. With more than nine
 * entries, one footer row is appended. The footer uses the more_items layout while
 * Constans.moreFlag is true, and a hidden layout otherwise. Each thumbnail ImageView is tagged
 * with its path, and when loading finishes the callback looks up that tag in the ListView.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.utils.AsyncImageLoader2;
import com.gallavik.yn.utils.LogUtil;
import com.gallavik.yn.widget.Constans;

import java.util.List;

public class GongYingAndQiuGouAdapter extends BaseAdapter {

	Context context;
	List<NewsInfo> newsInfos_result;
	private AsyncImageLoader2 asyncImageLoader;
	ListView listView;

	public GongYingAndQiuGouAdapter(Context context,
			List<NewsInfo> newsInfos_result, ListView listview) {
		super();
		this.context = context;
		this.newsInfos_result = newsInfos_result;
		this.listView = listview;
		asyncImageLoader = new AsyncImageLoader2();
	}

	@Override
	public int getCount() {
		// Ten entries give eleven rows, the last being the footer; nine entries give nine rows and
		// no footer.
		return newsInfos_result.size() > 9 ? newsInfos_result.size() + 1
				: newsInfos_result.size();
	}

	@Override
	public Object getItem(int position) {
		// The footer position lies past the list and yields null.
		return position < newsInfos_result.size() ? newsInfos_result.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions 0 to 9 give -1 when the list has entries and -2 when it is empty. Later data
		// positions give the list size, and the footer gives -2. With 12 entries, positions 10 and
		// 11 give 12 and position 12 gives -2.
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
		ViewHolder2 vh = null;
		// The footer is handled first because its position is past the data list. getCount() > 9
		// holds exactly when a footer exists, since counts without one never exceed nine.
		if (position == getCount() - 1 && getCount() > 9
				&& Constans.moreFlag == true) {
			convertView = inflater.inflate(R.layout.more_items, null);
			return convertView;
		} else if (position == getCount() - 1 && getCount() > 9) {
			convertView = inflater.inflate(R.layout.more_items_gone, null);
			convertView.setVisibility(View.GONE);
			return convertView;
		}

		// A recycled view that contains linemore, such as a footer, has no ViewHolder2 tag, so a
		// fresh item layout is inflated instead of reading the tag.
		if (convertView == null
				|| convertView.findViewById(R.id.linemore) != null) {
			vh = new ViewHolder2();
			convertView = inflater.inflate(R.layout.gongqiu_lv_item, null);

			vh.topic_news_icon = (ImageView) convertView
					.findViewById(R.id.news_lv_items_iv);
			vh.topic_gongqiu_icon = (ImageView) convertView
					.findViewById(R.id.gongqiu_iv);
			vh.topic_news_title = (TextView) convertView
					.findViewById(R.id.news_lv_items_title);
			vh.topic_news_digest = (TextView) convertView
					.findViewById(R.id.news_lv_items_gaishu);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder2) convertView.getTag();
		}

		NewsInfo newsInfo = newsInfos_result.get(position);

		vh.topic_news_title.setText(newsInfo.getTitle());

		String type = newsInfo.getType();
		LogUtil.toLogE("11124", type);
		// Only "demind" shows the qiugou drawable, and any other value shows gongying. A null type
		// throws here.
		if (type.equals("demind")) {
			vh.topic_gongqiu_icon.setBackgroundResource(R.drawable.qiugou);
		} else {
			vh.topic_gongqiu_icon.setBackgroundResource(R.drawable.gongying);
		}

		// Digests longer than 24 characters are cut, e.g. 30 characters become the first 24 plus
		// "...". A null digest shows none.
		if (newsInfo.getDigest() != null) {
			String digest = newsInfo.getDigest();
			if (digest.length() > 24) {
				digest = digest.substring(0, 24) + "...";
			}
			vh.topic_news_digest.setText(digest);
		} else {
			vh.topic_news_digest.setText("");
		}

		final String imgpath = newsInfo.getImgsrc();
		// If the row is rebound to another item before loading ends, its tag changes and the
		// callback's lookup no longer finds it, so the late image is not shown in the wrong row.
		vh.topic_news_icon.setTag(imgpath);
		Drawable cachedImage = asyncImageLoader.loadDrawable(imgpath,
				vh.topic_news_icon, new AsyncImageLoader2.ImageCallback() {

					/**
					 * 按tag在listView中查找对应的ImageView，避免视图复用时图片错位
					 */
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}

				});

		// When loadDrawable returns null, the logo_gray placeholder stays until the callback sets
		// the image; a returned drawable is shown at once.
		if (cachedImage == null) {
			vh.topic_news_icon.setImageResource(R.drawable.logo_gray);
		} else {
			vh.topic_news_icon.setImageDrawable(cachedImage);
		}
		return convertView;
	}

}
