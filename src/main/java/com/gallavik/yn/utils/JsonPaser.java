/*
 * Fetches text over HTTP and parses JSON answers into the app's entities. getCOONJsonString does
 * the GET through openConnection and readString, and readString drains the stream with copy; the
 * text it returns is what the parsers take. getVersionContent and getTianQi read single objects.
 * Each list parser hands getList a RowReader that maps one JSON object to one entity, and the four
 * NewsInfo lists share one reader, so a row just leaves null the fields its kind lacks. A
 * JSONException anywhere yields null for the whole answer, never a partial list.
 */
package com.gallavik.yn.utils;

import com.gallavik.yn.entity.JiaGeData;
import com.gallavik.yn.entity.NewsInfo;
import com.gallavik.yn.entity.PICItem;
import com.gallavik.yn.entity.QuestionAndAnswer;
import com.gallavik.yn.entity.TianQiInfo;
import com.gallavik.yn.entity.TitleEntity;
import com.gallavik.yn.entity.Version;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the server's answers and turns them into entities. Every parser returns null for null
 * or unreadable text.
 */
public class JsonPaser {

	/** The weather keys, in the order of the weather screen's strings. */
	private static final String[] TIANQI_KEYS = { "date_y", "week", "temp", "weather1",
			"img_title1", "wind1", "index_d", "weather2", "img_title2", "temp2", "wind2",
			"weather3", "img_title3", "temp3", "wind3" };

	/**
	 * HTTP GET; returns the body, or null when the call fails or the body is empty.
	 */
	public static String getCOONJsonString(String path) {
		// Declared outside the try so finally can disconnect it; it stays null if openConnection
		// throws, which the null check below covers.
		HttpURLConnection conn = null;
		try {
			conn = openConnection(path);
			// Any status other than 200, such as 404 or 500, gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			String body = readString(conn.getInputStream());
			// A body of only whitespace counts as empty, so callers get null rather than text that
			// would fail to parse; otherwise the untrimmed body is returned.
			return body.trim().length() == 0 ? null : body;
		} catch (IOException e) {
			// Connection and read failures, the ten-second timeouts among them, are logged with
			// the address and turned into null.
			LogUtil.toLogE("JsonPaser", path + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** A connection to the address with the app's ten-second timeouts. */
	static HttpURLConnection openConnection(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// Both values are in milliseconds: 10000 gives up on connecting, or on waiting for data
		// during a read, after ten seconds.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/** Copies the stream to its end into out and closes it. */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 only at the end of the stream, and each pass writes just the len bytes
		// it filled, so a short final read of 100 bytes copies 100, not 4096.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
	}

	/** Reads the stream to its end as UTF-8 text and closes it. */
	static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		// The bytes are decoded once, after all are read, so a multi-byte UTF-8 character split
		// across two 4096-byte reads still decodes correctly.
		return out.toString("UTF-8");
	}

	public static Version getVersionContent(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			Version version = new Version();
			// versioncode uses getString, so an answer without it fails as a whole, while a
			// missing updatecontent becomes an empty string.
			version.setVersioncode(object.getString("versioncode"));
			version.setUpdatecontent(object.optString("updatecontent"));
			return version;
		} catch (JSONException e) {
			return null;
		}
	}

	public static TianQiInfo getTianQi(String json) {
		if (json == null) {
			return null;
		}
		try {
			// The fields sit inside a weatherinfo object; an answer without it throws and gives
			// null.
			JSONObject object = new JSONObject(json).getJSONObject("weatherinfo");
			TianQiInfo info = new TianQiInfo();
			info.setCity(object.getString("city"));
			String[] strs = new String[TIANQI_KEYS.length];
			// Fills strs in TIANQI_KEYS order, so strs[2] is temp and strs[5] is wind1; if any one
			// of the fifteen keys is missing, the whole result is null.
			for (int i = 0; i < strs.length; i++) {
				strs[i] = object.getString(TIANQI_KEYS[i]);
			}
			info.setTianqiinfo(strs);
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	public static List<NewsInfo> getNewsListItem(String json) {
		return getNewsList(json);
	}

	/** The ranking list; its rows also carry cname. */
	public static List<NewsInfo> getCommenList(String json) {
		return getNewsList(json);
	}

	/** The newspaper's issues; their rows carry noid and tdate. */
	public static List<NewsInfo> getBaoZhiDateListItem(String json) {
		return getNewsList(json);
	}

	/** The supply and demand postings; their rows carry type. */
	public static List<NewsInfo> getGongQiuListItem(String json) {
		return getNewsList(json);
	}

	private static List<NewsInfo> getNewsList(String json) {
		// optString with a null fallback leaves absent fields null instead of empty, which lets
		// one reader serve all four NewsInfo lists.
		return getList(json, new RowReader<NewsInfo>() {
			public NewsInfo read(JSONObject object) {
				NewsInfo info = new NewsInfo();
				info.setTitle(object.optString("title", null));
				info.setDigest(object.optString("digest", null));
				info.setImgsrc(object.optString("imgsrc", null));
				info.setSrcurl(object.optString("srcurl", null));
				info.setCname(object.optString("cname", null));
				info.setType(object.optString("type", null));
				info.setNoid(object.optString("noid", null));
				info.setTdate(object.optString("tdate", null));
				return info;
			}
		});
	}

	public static List<QuestionAndAnswer> getQuestionAndAnswer(String json) {
		return getList(json, new RowReader<QuestionAndAnswer>() {
			public QuestionAndAnswer read(JSONObject object) {
				QuestionAndAnswer qa = new QuestionAndAnswer();
				qa.setProblemtitle(object.optString("problemtitle", null));
				qa.setProblemcomment(object.optString("problemcomment", null));
				qa.setUrlpath(object.optString("urlpath", null));
				return qa;
			}
		});
	}

	public static List<TitleEntity> getTitleList(String json) {
		return getList(json, new RowReader<TitleEntity>() {
			public TitleEntity read(JSONObject object) {
				TitleEntity title = new TitleEntity();
				title.setTid(object.optString("tid", null));
				title.setTname(object.optString("tname", null));
				return title;
			}
		});
	}

	public static List<PICItem> getPicItem(String json) {
		return getList(json, new RowReader<PICItem>() {
			public PICItem read(JSONObject object) {
				PICItem item = new PICItem();
				item.setTitle(object.optString("title", null));
				item.setImgsrc(object.optString("imgsrc", null));
				item.setSrcurl(object.optString("srcurl", null));
				return item;
			}
		});
	}

	/** The price list of ShiChangJiaGeActivity. */
	public static List<JiaGeData> getJiaGeList(String json) {
		return getList(json, new RowReader<JiaGeData>() {
			public JiaGeData read(JSONObject object) {
				JiaGeData data = new JiaGeData();
				data.setName(object.optString("name", null));
				data.setAname(object.optString("aname", null));
				data.setCid(object.optString("cid", null));
				data.setTime(object.optString("time", null));
				data.setPrice(object.optString("price", null));
				return data;
			}
		});
	}

	/**
	 * Maps one JSON object of the array to one entity; getList calls it once per element, in array
	 * order.
	 */
	private interface RowReader<T> {
		T read(JSONObject object);
	}

	/** Reads a JSON array of objects, one entity per object. */
	private static <T> List<T> getList(String json, RowReader<T> reader) {
		if (json == null) {
			return null;
		}
		try {
			// The answer must be a top-level array; an object or any other text throws and gives
			// null. An empty array gives an empty list, not null.
			JSONArray array = new JSONArray(json);
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws for an element that is not an object, so one bad element
				// discards the whole list.
				list.add(reader.read(array.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
