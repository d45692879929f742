/*
 * Shows recommended NewsInfo entries as rows of icon, title and digest, loading each icon
 * asynchronously with AsyncImageLoader. Each position's view is built and filled once, stored in
 * viewMap and returned unchanged on later calls, so convertView is never reused. A loaded bitmap
 * is also kept on its item.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.utils.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 推荐适配器<br>
 * 
 * @ClassName: MyListViewAdapter
 */
public class MyListViewAdapter extends BaseAdapter {
	private Context mcontext;

	private List<NewsInfo> tuijList;

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	/**
	 * Holds the item being bound during getView and is overwritten for each new position.
	 */
	private NewsInfo coe;

	private LayoutInflater inflater;

	/**
	 * Built rows keyed by position; once an entry is stored, that position always returns it.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	public MyListViewAdapter(Context context, List<NewsInfo> datas) {
		mcontext = context;
		this.tuijList = datas;
		inflater = LayoutInflater.from(mcontext);
	}

	public int getCount() {
		return tuijList.size();
	}

	public Object getItem(int position) {
		return tuijList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View v;
		// Only the first call for a position inflates, fills and stores the row; title and digest
		// are not set again on later calls.
		if (viewMap.get(position) == null) {
			final ViewHolder vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_lv_item, null);
			vh.topic_news_icon = (ImageView) convertView
					.findViewById(R.id.home_lv_items_iv);
			vh.topic_news_title = (TextView) convertView
					.findViewById(R.id.home_lv_items_title);
			vh.topic_news_digest = (TextView) convertView
					.findViewById(R.id.home_lv_items_gaishu);
			convertView.setTag(vh);
			coe = tuijList.get(position);
			// the callback may run later, after coe points to another item
			final NewsInfo item = coe;
			vh.topic_news_title.setText(coe.getTitle());
			vh.topic_news_digest.setText(coe.getDigest());
			String imgpath = coe.getImgsrc();
			try {
				// An empty imgsrc decodes the logo_gray resource as the icon instead of loading.
				// Exceptions from either branch are swallowed, and the row is still cached.
				if (!"".equals(imgpath)) {
					imageLoader.loadDrawable(imgpath,
							new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									// The layout's background is cleared so that it does not show
									// behind the loaded bitmap.
									vh.topic_news_icon.setBackgroundResource(0);
									vh.topic_news_icon
											.setImageBitmap(imageDrawable);
									item.setBitmap(imageDrawable);
								}
							});
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(
							mcontext.getResources(), R.drawable.logo_gray);
					vh.topic_news_icon.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
			}
			v = convertView;
			viewMap.put(position, convertView);
		} else
			v = viewMap.get(position);
		return v;
	}

	class ViewHolder {
		ImageView topic_news_icon;
		TextView topic_news_title;
		TextView topic_news_digest;
	}

}
