/*
 * Groups one row's icon, title and digest views; GalleryTabAdapter's holder extends it.
 */
package com.gallavik.yn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView topic_news_icon;
	TextView topic_news_title;
	TextView topic_news_digest;
}
