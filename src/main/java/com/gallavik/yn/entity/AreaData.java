/*
 * Carries a breed name, a breed id and a total, all as strings, with plain getters and setters and
 * no conversion or validation.
 */
package com.gallavik.yn.entity;

public class AreaData {
	private String breed_name;
	private String breed_id;
	private String total;

	public String getBreed_name() {
		return breed_name;
	}

	public void setBreed_name(String breed_name) {
		this.breed_name = breed_name;
	}

	public String getBreed_id() {
		return breed_id;
	}

	public void setBreed_id(String breed_id) {
		this.breed_id = breed_id;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
