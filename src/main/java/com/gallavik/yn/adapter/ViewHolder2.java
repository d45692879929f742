/*
 * Keeps the four views of one supply or demand row, stored as that row's tag by
 * GongYingAndQiuGouAdapter.
 */
package com.gallavik.yn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	ImageView topic_gongqiu_icon;
	ImageView topic_news_icon;
	TextView topic_news_title;
	TextView topic_news_digest;
}
