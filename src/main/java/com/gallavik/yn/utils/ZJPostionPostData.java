/*
 * Puts the question text under the single key problemtitle and hands the map to a QuestionSendTask
 * built with the caller's context.
 */
package com.gallavik.yn.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ZJPostionPostData {
	
	public static void send(Context context,String question_content) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("problemtitle", question_content);
		QuestionSendTask task = new QuestionSendTask(context);
		task.execute(params);
	}
		
}
