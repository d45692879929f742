package com.gallavik.yn.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * Keeps the last answer of an address in a file of its own under the external storage
 * directory.
 */
public class CacheData {

	private static File getCacheFile(String path) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "yn_cache");
		dir.mkdirs();
		return new File(dir, URLEncoder.encode(path, "UTF-8"));
	}

	/** The saved answer of the address, or null when there is none. */
	public static String getCacheData(String path) {
		try {
			File file = getCacheFile(path);
			if (!file.exists()) {
				return null;
			}
			return JsonPaser.readString(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	public static void saveCacheData(String json, String path) {
		try {
			FileOutputStream out = new FileOutputStream(getCacheFile(path));
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
