/*
 * Packs the submission's text fields into a string map and passes the map to a FabuTask, which is
 * built with the caller's context and then executed.
 */
package com.gallavik.yn.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShiChangPostData {
	
	public static void send(Context context,String biaoti_text,String content_text,String type,String cid,String key,String path_img ) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", biaoti_text);
		params.put("content", content_text);
		params.put("cid", cid);
		params.put("type", type);
		params.put("key", key);
		// The image path is added only when non-null, so the task sees the key as absent, not
		// null.
		if(path_img !=null){
			params.put("path_img", path_img);
		}
		FabuTask task = new FabuTask(context);
		task.execute(params);
	}
		
}
