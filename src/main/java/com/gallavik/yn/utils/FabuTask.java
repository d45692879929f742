/*
 * Publishes a posting in the background: doInBackground sends the map through post, and
 * onPostExecute reads the answer on the main thread. post writes each field except path_img as its
 * own multipart part, then the file named by path_img, then the closing boundary. It returns the
 * body only on HTTP 200. A null result, an answer that is not JSON, or a result other than
 * "success" all give the failure toast.
 */
package com.gallavik.yn.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Publishes a posting: the fields go to the server as multipart/form-data, the picture named by
 * path_img as its file. A toast tells whether it was published.
 */
public class FabuTask extends AsyncTask<Map<String, String>, Void, String> {
	private static final String URL_FABU = "http://api.example/meilisannong/server/index.php/Buy_sell_information/addInfo";
	private static final String BOUNDARY = "----YnFormBoundary7MA4YWxk";
	private Context context;
	private String path;
	private String word;

	public FabuTask(Context context) {
		this(context, URL_FABU, "发布");
	}

	/** Posts to path; word names the action in the toast. */
	FabuTask(Context context, String path, String word) {
		this.context = context;
		this.path = path;
		this.word = word;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		try {
			// Only the first map is sent; an IOException becomes null, which onPostExecute reports
			// as failure.
			return post(path, params[0]);
		} catch (IOException e) {
			LogUtil.toLogE("FabuTask", path + " " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		boolean success = false;
		try {
			// Example: {"result":"success"} gives 发布成功, while {"result":"fail"} or an empty body,
			// which throws JSONException, gives 发布失败.
			success = result != null && "success".equals(new JSONObject(result).optString("result"));
		} catch (JSONException e) {
			LogUtil.toLogE("FabuTask", result);
		}
		Toast.makeText(context, word + (success ? "成功" : "失败"), Toast.LENGTH_SHORT).show();
	}

	private static String post(String path, Map<String, String> params) throws IOException {
		HttpURLConnection conn = JsonPaser.openConnection(path);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// path_img is skipped here so that the picture goes last, as a file part rather than
			// as text.
			if (!entry.getKey().equals("path_img")) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		String path_img = params.get("path_img");
		if (path_img != null) {
			File file = new File(path_img);
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"path_img\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			JsonPaser.copy(new FileInputStream(file), out);
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The delimiter with two trailing dashes closes the form.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Any status other than 200 returns null without reading the body.
		String result = conn.getResponseCode() == HttpURLConnection.HTTP_OK
				? JsonPaser.readString(conn.getInputStream()) : null;
		conn.disconnect();
		return result;
	}
}
