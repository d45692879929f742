package com.gallavik.yn.utils;

import android.content.Context;

/**
 * Sends a question to the experts, posted as FabuTask posts a posting.
 */
public class QuestionSendTask extends FabuTask {
	private static final String URL_WENTI = "http://api.example/meilisannong/server/index.php/category_interface/addProblem";

	public QuestionSendTask(Context context) {
		super(context, URL_WENTI, "提问");
	}
}
