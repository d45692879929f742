/*
 * Builds, but does not show, a call confirmation dialog; the caller must call show() on the
 * returned builder.
 */
package com.gallavik.yn.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class WebViewWork {

	public static AlertDialog.Builder callphone(final Context context,final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("拨打电话")
				.setMessage("是否拨打电话:" + Uri.parse(url))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The value gets a "tel:" prefix, so "12345" becomes "tel:12345";
						// ACTION_CALL needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + url));
						context.startActivity(intent);
					}
				});
		// The empty listener still closes the dialog, since AlertDialog buttons dismiss by
		// default.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		return builder;
	}

}
