package com.gallavik.yn.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallavik.yn.NJLDetails;
import com.gallavik.yn.entity.PICItem;
import com.gallavik.yn.widget.FlowIndicator;

import java.util.List;

/**
 * Handles a picture gallery: selecting an item moves the indicator and shows its title, and
 * clicking one opens its source URL.
 */
public class DetailGalleryListener implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	Context mcontext;
	List<PICItem> picItems;
	
	FlowIndicator mMyView;
	int mflag;
	TextView textview;

	public DetailGalleryListener(
			Context context,List<PICItem> picItems  ,FlowIndicator mview,TextView textview) {
		this.mcontext=context;
		this.picItems=picItems;
		this.mMyView =mview;
		this.textview=textview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// The detail screen gets a fixed title and the item's source URL as "webviewpath".
		Intent intent1 = new Intent(mcontext, NJLDetails.class);
		String mstr=picItems.get(position).getSrcurl();
		
		intent1.putExtra("title", "翼农");
		intent1.putExtra("webviewpath", picItems.get(position).getSrcurl());
		mcontext.startActivity(intent1);

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// The position indexes picItems directly, so the gallery must show exactly these items in
		// order.
		mMyView.setSeletion(arg2);
		String ttstr=picItems.get(arg2).getTitle();
		textview.setText(picItems.get(arg2).getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
