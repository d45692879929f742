/*
 * Holds the fixed endpoint URLs of the category interface for one site id, plus a factory for a
 * loading dialog.
 */
package com.gallavik.yn.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class CONST {

	public static final String URL_MAIN_LANMU = "http://api.example/meilisannong/server/index.php/category_interface/getList?siteid=958";

	/**
	 * This and the top-list URL fix the range at start=0 and end=10, while their _more variants
	 * stop after '&' so query parameters can be appended directly.
	 */
	public static final String URL_NEWSEST_ITEM = "http://api.example/meilisannong/server/index.php/category_interface/getNewArticleList?siteid=958&start=0&end=10";

	public static final String URL_NEWSEST_ITEM_more = "http://api.example/meilisannong/server/index.php/category_interface/getNewArticleList?siteid=958&";

	public static final String URL_TOPTIC_ITEM = "http://api.example/meilisannong/server/index.php/category_interface/getTopArticleList?siteid=958&start=0&end=10";

	public static final String URL_TOPTIC_ITEM_MORE = "http://api.example/meilisannong/server/index.php/category_interface/getTopArticleList?siteid=958&";

	/**
	 * These end with '?', so callers append the whole query string.
	 */
	public static final String URL_PIC_GRIDE = "http://api.example/meilisannong/server/index.php/category_interface/getFocusPic?";

	public static final String URL_NEWS_LIST = "http://api.example/meilisannong/server/index.php/category_interface/getArticleList?";
																	
	public static final String URL_RANK_LIST = "http://api.example/meilisannong/server/index.php/category_interface/getArticleByPageView?";

	/**
	 * Returns an indeterminate, cancelable progress dialog that is not yet shown; the back key can
	 * dismiss it, so callers cannot assume it stays up.
	 */
	public static ProgressDialog loadingDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中，请稍后...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

}
