package com.gallavik.yn.utils;

import android.graphics.Bitmap;

public class ImageTool {

	/**
	 * Returns the bitmap scaled to width by height.
	 */
	public static Bitmap getScaleImg(Bitmap bm, int width, int height) {
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}
}
