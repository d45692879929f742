/*
 * Stores a version code and its update content as strings, set and read through plain accessors
 * without parsing or comparison.
 */
package com.gallavik.yn.entity;

public class Version {
	private String versioncode;
	private String updatecontent;
	public String getVersioncode() {
		return versioncode;
	}
	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}
	public String getUpdatecontent() {
		return updatecontent;
	}
	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}
}
