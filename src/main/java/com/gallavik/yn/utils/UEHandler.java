package com.gallavik.yn.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Sends error reports to the report address.
 */
public class UEHandler {

	/** Posts the json to the address; a failed call is only logged. */
	public static void getOutputstream(String path, String json) {
		try {
			HttpURLConnection conn = JsonPaser.openConnection(path);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			LogUtil.toLogD("UEHandler", path + " " + conn.getResponseCode());
			conn.disconnect();
		} catch (IOException e) {
			LogUtil.toLogE("UEHandler", path + " " + e);
		}
	}
}
