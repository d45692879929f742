/*
 * Fills a weather screen from a string array carried by the launching intent under tianqiinfo, and
 * shows the city from TabHomeActivity.mData when that field is set. The array is read at fixed
 * indexes 0 to 14, so it needs at least 15 entries. Indexes 4, 8 and 12 are condition names, which
 * getWeatherBitMapResource turns into drawable ids for the three icon views. The other entries go
 * straight into text views. Both back handlers only finish the activity.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

//天气预报模块
public class TianQiYUBaoActivity extends Activity implements View.OnClickListener{

	/**
	 * Name of the private preferences file that setWeatherSituation opens.
	 */
	public static final String STORE_WEATHER = "store_weather";
	private TextView mTv = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tianqiyubao);
		// getStringArrayExtra returns null when the extra is absent, so the launching intent must
		// supply this array.
		String[ ] strs = getIntent().getStringArrayExtra("tianqiinfo");
		setWeatherSituation(strs);
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
	public void onClickToback(View view) {
		finish();
	}
	
	public void setWeatherSituation(String[] strs) {
		SharedPreferences sp = getSharedPreferences(STORE_WEATHER, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		mTv = (TextView) findViewById(R.id.cityField);
		// When the shared city field is null, the city text keeps whatever the layout gives it.
		if(TabHomeActivity.mData != null){
			mTv.setText(TabHomeActivity.mData); // 城市名
		}
		TextView tempText = (TextView) findViewById(R.id.date_y);
		tempText.setText(strs[0]);  // 日期年月
		
		TextView tempText1 = (TextView) findViewById(R.id.date);
		tempText1.setText(strs[1]);  // 周几
		
		TextView tempText2 = (TextView) findViewById(R.id.currentTemp);
		tempText2.setText(strs[2]); // 当前温度
		
		TextView tempText3 = (TextView) findViewById(R.id.currentWeather);
		tempText3.setText(strs[3]);
		
		ImageView imageView = (ImageView) findViewById(R.id.weather_icon01);
		// The icon for this block comes from the condition name at index 4; indexes 8 and 12 do
		// the same for the second and third icons.
		int weather_icon = getWeatherBitMapResource(strs[4]);
		imageView.setImageResource(weather_icon);
		
		TextView tempText4 = (TextView) findViewById(R.id.currentWind);
		tempText4.setText(strs[5]); // 当前风力
		
		TextView tempText5 = (TextView) findViewById(R.id.index_d);
		tempText5.setText(strs[6]); // 生活指数
		
		TextView tempText6 = (TextView) findViewById(R.id.weather02);
		tempText6.setText(strs[7]);
		
		ImageView imageView1 = (ImageView) findViewById(R.id.weather_icon02);
		weather_icon = getWeatherBitMapResource(strs[8]);
		imageView1.setImageResource(weather_icon);
		
		TextView tempText7 = (TextView) findViewById(R.id.temp02);
		tempText7.setText(strs[9]);
		
		TextView tempText8 = (TextView) findViewById(R.id.wind02);
		tempText8.setText(strs[10]);
		
		TextView tempText9 = (TextView) findViewById(R.id.weather03);
		tempText9.setText(strs[11]);
		
		ImageView imageView2 = (ImageView) findViewById(R.id.weather_icon03);
		weather_icon = getWeatherBitMapResource(strs[12]);
		imageView2.setImageResource(weather_icon);
		
		TextView tempText10 = (TextView) findViewById(R.id.temp03);
		tempText10.setText(strs[13]);
		
		TextView tempText11 = (TextView) findViewById(R.id.wind03);
		tempText11.setText(strs[14]);
	}
	
	
	/**
	 * 根据天气状况获取其相应的图标
	 */
	public static int getWeatherBitMapResource(String weather){
		// Matches the whole string exactly, so weather must be non-null. Any unlisted text, a
		// combined condition for example, falls through to the default icon.
		Log.i("weather_info", "============="+weather+"===============");
		if(weather.equals("晴")){
			return R.drawable.weathericon_condition_01;
		}else if(weather.equals("多云")){
			return R.drawable.weathericon_condition_02;
		}else if(weather.equals("阴")){
			return R.drawable.weathericon_condition_04;
		}else if(weather.equals("雾")){
			return R.drawable.weathericon_condition_05;
		}else if(weather.equals("沙尘暴")){
			return R.drawable.weathericon_condition_06;
		}else if(weather.equals("阵雨")){
			return R.drawable.weathericon_condition_07;
		}else if(weather.equals("小雨") || weather.equals("小到中雨")){
			return R.drawable.weathericon_condition_08;
		}else if(weather.equals("大雨")){
			return R.drawable.weathericon_condition_09;
		}else if(weather.equals("雷阵雨")){
			return R.drawable.weathericon_condition_10;
		}else if(weather.equals("小雪")){
			return R.drawable.weathericon_condition_11;
		}else if(weather.equals("大雪")){
			return R.drawable.weathericon_condition_12;
		}else if(weather.equals("雨夹雪")){
			return R.drawable.weathericon_condition_13;
		}else{
			// Default icon for any condition not matched above.
			return R.drawable.weathericon_condition_17;
		}
	}
	
	public void onActionsButtonClick(View view) {
		finish();
	}
}
