package com.gallavik.yn.utils;

import android.app.Application;

/**
 * The application: holds the values that YnActivity finds at start and TabMoreActivity reads.
 */
public class SoftApplication extends Application {
	public static String imei;
	public static int versonCode;
	/** The update note of the newer version on the server. */
	public static String upcontent;
	/** True when the server has a newer version. */
	public static boolean updateFlag;
}
