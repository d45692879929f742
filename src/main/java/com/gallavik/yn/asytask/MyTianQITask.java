/*
 * Loads weather JSON for the URL passed as the first parameter and parses it into a TianQiInfo off
 * the UI thread. A cached copy is reused while the "validTime" stored in the "TianQiTime"
 * preferences lies in the future. Otherwise the data is refetched if a network was present, the
 * validity is stamped five hours ahead and the cache is refreshed. A non-null result is handed to
 * the BackUIStr callback in onPostExecute.
 */
package com.gallavik.yn.asytask;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RelativeLayout;

import com.gallavik.yn.entity.TianQiInfo;
import com.gallavik.yn.utils.CacheData;
import com.gallavik.yn.utils.JsonPaser;

public class MyTianQITask extends AsyncTask<String, Void, TianQiInfo> {
	private RelativeLayout view;
	private Context context;
	/**
	 * The network state is read once in the constructor, so a connection change before the task
	 * runs is not seen.
	 */
	private NetworkInfo isNetWork;
	/**
	 * Receives the parsed weather on the UI thread, and only when parsing produced a result.
	 */
	public interface BackUIStr {
		public void back(TianQiInfo info);
	}
	private BackUIStr backUI;
	private TianQiInfo info;
	private SharedPreferences sf;

	public MyTianQITask(Context context, BackUIStr backUI) {
		this.backUI = backUI;
		this.context = context;

		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();
	} 

	@Override
	protected TianQiInfo doInBackground(String... params) {
		sf = context.getSharedPreferences(
				"TianQiTime", Context.MODE_PRIVATE);
        String json = null;
        String path = params[0];
        System.out.println("path=="+path);
        String  jsonStr = CacheData.getCacheData(path);
   	 if (jsonStr != null) {
        long currentTime = System.currentTimeMillis();
        // The default equals currentTime, so a missing timestamp counts as expired.
        long vaildTime = sf.getLong("validTime",
                currentTime);
        
       Log.e("123", "vaildTime=="+vaildTime+",currentTime=="+currentTime);
        if (vaildTime > currentTime) // 时间小于缓存有效时间，依然重用缓存数据
        {
   json=  jsonStr;
        } else {
         // Without a network, stale cached JSON is used rather than nothing.
         if (isNetWork == null) {
        	   json=  jsonStr;
         }else if (isNetWork != null) { // 有网络
      	

        json = JsonPaser.getCOONJsonString(path);
      	  SharedPreferences.Editor editor = context.getSharedPreferences(
                "TianQiTime", Context.MODE_PRIVATE).edit();
          // 60*60*5*1000 = 18,000,000 ms, which is five hours and fits in int arithmetic. The
          // stamp is written even when the fetch returns null.
          long validTime = System.currentTimeMillis() + 60 * 60 * 5 * 1000;
          editor.putLong("validTime", validTime);
          editor.commit();
          // A failed fetch falls back to the stale cache, so the old data is shown until the next
          // expiry check.
          if (json != null)
              CacheData.saveCacheData(json, path);
          else json=  jsonStr;
        }
       }
   	 } else {// 没有缓存数据时
            if (isNetWork == null) {
           
                // With no cache and no network the result is null, and onPostExecute then skips
                // the callback.
                return null;
            } else if (isNetWork != null) {
               
                json = JsonPaser.getCOONJsonString(path);
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "TianQiTime", Context.MODE_PRIVATE).edit();
                long validTime = System.currentTimeMillis()
                        + 60 * 60 * 5 * 1000;
                editor.putLong("validTime", validTime);
                editor.commit();
                if (json != null)
                    CacheData.saveCacheData(json, path);
            }
        }
   	// Reached with either cached or fetched JSON; json can still be null here if there was no
   	// cache and the fetch failed.
   	info = JsonPaser.getTianQi(json);
		return info;
	}

	@Override
	protected void onPostExecute(TianQiInfo result) {

		if (result != null) {
			backUI.back(result);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
