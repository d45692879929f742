/*
 * Drives a picture gallery of PICItem entries. Selecting an item moves the FlowIndicator to that
 * position and shows the item's title in the given TextView. Clicking an item opens NJLDetails
 * with the item's source URL. Each position is used directly as an index into picItems, so the
 * list must match the gallery's adapter order.
 */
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

public class DetailGalleryListener implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	Context mcontext;
	List<PICItem> picItems;
	
	FlowIndicator mIndicator;
	int mflag;
	TextView textview;

	public DetailGalleryListener(
			Context context,List<PICItem> picItems  ,FlowIndicator indicator,TextView textview) {
		this.mcontext=context;
		this.picItems=picItems;
		this.mIndicator =indicator;
		this.textview=textview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		Intent intent = new Intent(mcontext, NJLDetails.class);
		// The screen title is a fixed string, while the page comes from the clicked item.
		intent.putExtra("title", "翼农");
		intent.putExtra("webviewpath", picItems.get(position).getSrcurl());
		mcontext.startActivity(intent);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The indicator and caption stay in step with whichever picture is currently selected.
		mIndicator.setSeletion(position);
		textview.setText(picItems.get(position).getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
