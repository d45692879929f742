/*
 * Shows a form with one text field; pressing submit passes the typed question text to
 * ZJPostionPostData.send with this activity as context.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.gallavik.yn.utils.ZJPostionPostData;

public class ZJclassroomActivity extends Activity implements View.OnClickListener {
	private EditText zj_classroom_wenti;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_zj_classroom);
		zj_classroom_wenti = (EditText) findViewById(R.id.zj_classroom_wenti);
		Button select_submit = (Button) findViewById(R.id.select_submit);
		select_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_submit:
				// An empty field is passed on as an empty string; no check is made here.
				String question_content = zj_classroom_wenti.getText().toString();
				try {
					ZJPostionPostData.send(ZJclassroomActivity.this, question_content);
				} catch (Exception e) {
					// Any failure from send is only printed, and the screen stays open with the
					// text intact.
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
}
