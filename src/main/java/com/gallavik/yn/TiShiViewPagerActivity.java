/*
 * Shows a three-page introduction in a ViewPager with a line indicator attached to it. Each page
 * is an inflated image layout. As soon as the screen opens, onCreate stores false under isTiShi in
 * the tishi preferences. Only the last page shows a button, which starts YnActivity and finishes
 * this activity.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.gallavik.yn.utils.LinePageIndicator;

public class TiShiViewPagerActivity extends Activity implements View.OnClickListener {

	ViewPager pager;
	LinePageIndicator mIndicator;
	
	int img1 = R.drawable.pic001;
	int img2 = R.drawable.pic002;
	int img3 = R.drawable.pic003;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.themed_lines);

		pager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (LinePageIndicator) findViewById(R.id.indicator);
		pager.setAdapter(new TopView());
		mIndicator.setViewPager(pager);
		
		SharedPreferences sp = getSharedPreferences("tishi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isTiShi", false);
		// commit writes synchronously, so the flag is saved on every opening, before the user has
		// viewed any page.
		editor.commit();
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
	
public  class TopView extends PagerAdapter{
		
		@Override
		public void startUpdate(View arg0) {
			
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is keyed by its own view, because instantiateItem returns the same view that
			// it adds to the container.
			return view == object;
		}
		
		@Override
		public void finishUpdate(View arg0) {
			
		}
		
		@Override
		public int getCount() {
			// Must match the three entries in imgs; a larger count would make instantiateItem
			// index past the end of the array.
			return 3;
		}
		@Override
		public Object instantiateItem(View container, final int position) {
			View view = LayoutInflater.from(TiShiViewPagerActivity.this).inflate(R.layout.image_tishi, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.img_tishi);
			Button button = (Button) view.findViewById(R.id.button);
			int[] imgs = new int[]{img1, img2, img3};
			// Position 2 is the last of the three pages, and only that page gets a visible button.
			if(position == 2){
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(TiShiViewPagerActivity.this, YnActivity.class);
						startActivity(intent);
						TiShiViewPagerActivity.this.finish();
					}
				});
			}
			imageView.setBackgroundResource(imgs[position]);
			((ViewPager)container).addView(view, 0);
			return view;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
