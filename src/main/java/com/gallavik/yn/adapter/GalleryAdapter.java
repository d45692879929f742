/*
 * Supplies gallery pages, one per PICItem, each an ImageView filled asynchronously from the item's
 * imgsrc after ImageTool scales it. Each position's view is built once and kept in the map, and
 * later calls for that position return that view, whatever convertView holds.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.PICItem;
import com.gallavik.yn.utils.AsyncImageLoader;
import com.gallavik.yn.utils.ImageTool;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 图片画廊适配器，按位置缓存已创建的视图<br>
 * 
 * @ClassName: GalleryAdapter
 */
public class GalleryAdapter extends BaseAdapter {
	Context mContext;
	List<PICItem> picItems;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private HashMap<Integer, Object> map = new HashMap<Integer, Object>();

	public GalleryAdapter(Context context, List<PICItem> list) {
		this.mContext = context;
		this.picItems = list;
	}

	@Override
	public int getCount() {
		return picItems.size();
	}

	@Override
	public Object getItem(int position) {
		return picItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// The first request for a position builds and stores its view, so the image load starts
		// only once per position for the life of the adapter.
		if (map.get(position) == null) {
			final ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gallery_item, null);
			vh.gallery_icon = (ImageView) convertView
					.findViewById(R.id.home_img);
			convertView.setTag(vh);
			final PICItem picItem = picItems.get(position);
			String imagepath = picItem.getImgsrc();
			try {
				// An empty imgsrc skips loading and leaves the layout's own image. Any exception
				// from starting the load is swallowed, and the view is still cached below.
				if (!"".equals(imagepath)) {
					imageLoader.loadDrawable(imagepath,
							new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									// The loaded bitmap is scaled with 600 and 300 and its
									// background cleared before it is shown. The scaled bitmap is
									// also kept on the item.
									Bitmap scaleImg = ImageTool.getScaleImg(
											imageDrawable, 600, 300);
									vh.gallery_icon.setBackgroundResource(0);
									vh.gallery_icon.setImageBitmap(scaleImg);
									picItem.setBitmap(scaleImg);
								}

							});
				}
			} catch (Exception e) {
			}
			view = convertView;
			map.put(position, convertView);
		} else
			view = (View) map.get(position);

		return view;
	}

	class ViewHolder {
		ImageView gallery_icon;
	}
}
