package com.gallavik.yn;

import android.os.Bundle;

/**
 * The page of one expert question, opened with its "webviewpath".
 */
public class AskHtml5Activity extends NJLDetails {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "问答");
		super.onCreate(savedInstanceState);
	}
}
