package com.gallavik.yn.entity;

/**
 * One city's weather: the city name and the fifteen strings of the weather screen, in the order
 * TianQiYUBaoActivity.setWeatherSituation reads them.
 */
public class TianQiInfo {
	private String city;
	private String[] tianqiinfo;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String[] getTianqiinfo() {
		return tianqiinfo;
	}

	public void setTianqiinfo(String[] tianqiinfo) {
		this.tianqiinfo = tianqiinfo;
	}
}
