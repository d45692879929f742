/*
 * Binds a list of NewsInfo items to ListView rows that show a thumbnail, a title and a shortened
 * digest. Once the list holds more than nine items, one extra footer row is appended. The footer
 * inflates a visible or a hidden "more" layout depending on the shared Constans.moreFlag.
 * Thumbnails come from AsyncImageLoader2, and each ImageView is tagged with its image path so a
 * late load only updates a view that still carries that path.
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
import com.gallavik.yn.widget.Constans;

import java.util.List;

public class WithPicAdapter extends BaseAdapter {

	Context context;
	List<NewsInfo> newsInfos_result;
	private AsyncImageLoader2 asyncImageLoader;
	ListView listView;

	/**
	 * The listView is kept so the image callback can search its rows by tag; the list is held by
	 * reference, not copied.
	 */
	public WithPicAdapter(Context context, List<NewsInfo> newsInfos_result,
			ListView listView) {
		super();
		this.context = context;
		this.newsInfos_result = newsInfos_result;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader2();
	}

	/**
	 * The footer slot exists only when there are ten or more items: 10 items give 11 rows, 9 items
	 * give 9 rows.
	 */
	@Override
	public int getCount() {
		return newsInfos_result.size() > 9 ? newsInfos_result.size() + 1
				: newsInfos_result.size();
	}

	/**
	 * The footer position has no backing item and yields null.
	 */
	@Override
	public Object getItem(int position) {
		return position < newsInfos_result.size() ? newsInfos_result.get(position) : null;
	}

	/**
	 * Positions 0 to 9 get -1, or -2 when the list is empty. Later data rows get the list size,
	 * and the footer gets -2. Example: with 12 items the count is 13, position 11 gives 12 and
	 * position 12 gives -2.
	 */
	@Override
	public long getItemId(int position) {
		long l = -2;
		if (position <= 9) {
			if (newsInfos_result.size() == 0)
				l = -2;
			else
				l = -1;
		} else if (position > 9 && position > 0 && position < getCount() - 1)
			l = newsInfos_result.size();
		return l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The last row is the footer only when getCount() exceeds nine, which means size+1 rows;
		// with nine or fewer items the last row is ordinary data.
		if (position == getCount() - 1 && getCount() > 9
				&& Constans.moreFlag == true) {
			convertView = inflater.inflate(R.layout.more_items, null);
		}else if(position == getCount() - 1 && getCount() > 9){
			convertView = inflater.inflate(R.layout.more_items_gone, null);
			convertView.setVisibility(View.GONE);
		}
		else {
			ViewHolder vh = null;
			// A recycled footer row, recognised by its linemore child, carries no ViewHolder tag,
			// so a fresh item layout is inflated instead of reading getTag().
			if (convertView == null || convertView.findViewById(R.id.linemore) != null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.news_lv_item, null);
				vh.topic_news_icon = (ImageView) convertView
						.findViewById(R.id.news_lv_items_iv);
				vh.topic_news_title = (TextView) convertView
						.findViewById(R.id.news_lv_items_title);
				vh.topic_news_digest = (TextView) convertView
						.findViewById(R.id.news_lv_items_gaishu);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The footer branches are excluded above, so position here is a valid data index.
			NewsInfo ni = newsInfos_result.get(position);
			vh.topic_news_title.setText(ni.getTitle());
			if (ni.getDigest() != null) {
				String str = ni.getDigest();
				// Digests longer than 24 characters are cut to 24 plus "...": a 30-character
				// digest becomes 27 characters.
				if (str.length() > 24) {
					str = str.substring(0, 24);
					str = str + "...";
				}
				vh.topic_news_digest.setText(str);
			} else {
				vh.topic_news_digest.setText("");
			}

			String imgpath = ni.getImgsrc();
			/**
			 * 采用异步加载方式加载图片
			 */
			vh.topic_news_icon.setTag(imgpath);
			// The callback runs after a background load and looks the view up by URL, so a row
			// recycled for another item in the meantime is left alone.
			Drawable cachedImage = asyncImageLoader.loadDrawable(imgpath,
					vh.topic_news_icon, new AsyncImageLoader2.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});
			// Null means the image is not cached yet, so a gray placeholder shows until the
			// callback replaces it.
			if (cachedImage == null) {
				vh.topic_news_icon.setImageResource(R.drawable.logo_gray);
			} else {
				vh.topic_news_icon.setImageDrawable(cachedImage);
			}
		}

		return convertView;
	}

}
