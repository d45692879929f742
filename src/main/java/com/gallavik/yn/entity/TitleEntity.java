package com.gallavik.yn.entity;

/**
 * One sub-section of a group: its id and its name.
 */
public class TitleEntity {
	private String tid;
	private String tname;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}
}
