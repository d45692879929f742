/*
 * A plain holder for one focus picture: its title, the picture's address and the address of the
 * page it opens, each stored as given, plus a bitmap set through setBitmap.
 */
package com.gallavik.yn.entity;

import android.graphics.Bitmap;

/**
 * One focus picture: its title, picture address and the page it opens.
 */
public class PICItem {
	private String title;
	private String imgsrc;
	private String srcurl;
	private Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getSrcurl() {
		return srcurl;
	}

	public void setSrcurl(String srcurl) {
		this.srcurl = srcurl;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
