package com.gallavik.yn.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * AsyncImageLoader for lists that show Drawables: returns a picture loaded before at once, and
 * calls back with the others once they have arrived.
 */
public class AsyncImageLoader2 {
	private AsyncImageLoader loader = new AsyncImageLoader();

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/** The picture when it was loaded before, else null; then the callback brings it. */
	public Drawable loadDrawable(String imageUrl, ImageView imageView, final ImageCallback imageCallback) {
		if (imageUrl != null) {
			Bitmap cached = AsyncImageLoader.imageCache.get(imageUrl);
			if (cached != null) {
				return new BitmapDrawable(cached);
			}
		}
		loader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Bitmap imageBitmap, String url) {
				imageCallback.imageLoaded(new BitmapDrawable(imageBitmap), url);
			}
		});
		return null;
	}
}
