package com.gallavik.yn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures off the main thread and keeps them; the callback runs on the main thread.
 */
public class AsyncImageLoader {
	/** Every picture loaded so far, by address. */
	static Map<String, Bitmap> imageCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	/**
	 * Hands the picture to the callback: at once when it was loaded before, else once it has
	 * arrived. A null or empty address, or a picture that fails to load, gives no callback.
	 */
	public void loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return;
		}
		Bitmap cached = imageCache.get(imageUrl);
		if (cached != null) {
			imageCallback.imageLoaded(cached, imageUrl);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				if (bitmap != null) {
					imageCache.put(imageUrl, bitmap);
					handler.post(new Runnable() {
						public void run() {
							imageCallback.imageLoaded(bitmap, imageUrl);
						}
					});
				}
			}
		}.start();
	}

	private static Bitmap loadImageFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			LogUtil.toLogE("AsyncImageLoader", url + " " + e);
			return null;
		}
	}
}
