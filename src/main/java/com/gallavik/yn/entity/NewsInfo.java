/*
 * A plain holder for one list row: each setter stores its value as given and each getter returns
 * it, with no checks. Each list fills only the fields its answer carries, so any getter may return
 * null. srcurl is the address that the home and newspaper lists hand to NJLDetails on a tap.
 */
package com.gallavik.yn.entity;

import android.graphics.Bitmap;

/**
 * One row of the article, posting and newspaper lists; each list fills the fields its server
 * answer carries.
 */
public class NewsInfo {
	private String title;
	private String digest;
	private String imgsrc;
	private String srcurl;
	private String cname;
	private String type;
	private String noid;
	private String tdate;
	private Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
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

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNoid() {
		return noid;
	}

	public void setNoid(String noid) {
		this.noid = noid;
	}

	public String getTdate() {
		return tdate;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
