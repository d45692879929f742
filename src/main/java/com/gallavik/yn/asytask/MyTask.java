package com.gallavik.yn.asytask;

import android.content.Context;
import android.os.AsyncTask;

import com.gallavik.yn.utils.JsonPaser;

/**
 * Fetches one address off the main thread and hands its text (null when the call failed or
 * the body was empty) to BackUI on the main thread.
 */
public class MyTask extends AsyncTask<String, Void, String> {
	private Context context;
	private BackUI backUI;

	public interface BackUI {
		public void back(String result);
	}

	public MyTask(Context context, BackUI backUI) {
		this.context = context;
		this.backUI = backUI;
	}

	@Override
	protected String doInBackground(String... params) {
		return JsonPaser.getCOONJsonString(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		backUI.back(result);
	}
}
