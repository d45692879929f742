/*
 * A plain holder for one province name, set and read through its two accessors.
 */
package com.gallavik.yn.entity;

/**
 * Holds one province name.
 */
public class CityData {
	private String pname;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
