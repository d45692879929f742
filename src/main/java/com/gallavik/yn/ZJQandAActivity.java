/*
 * Shows a paged list of questions and answers fetched from the server, starting with a request for
 * range 0 to 10. MyTask fetches each page and calls back with the result string, which JsonPaser
 * turns into entries appended to qanda_result. The adapter is created once over that list. A row
 * with id -2 requests the next page; any other row opens its entry's URL in AskHtml5Activity. The
 * shared static Constans.moreFlag is set to true on pause and to false when a page request returns
 * null.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gallavik.yn.adapter.QuestionAndAnswerPicAdapter;
import com.gallavik.yn.asytask.MyTask;
import com.gallavik.yn.entity.QuestionAndAnswer;
import com.gallavik.yn.utils.JsonPaser;
import com.gallavik.yn.widget.Constans;

import java.util.ArrayList;
import java.util.List;

public class ZJQandAActivity extends Activity implements View.OnClickListener {
	private List<QuestionAndAnswer> questionAndAnswers;
	private QuestionAndAnswerPicAdapter questionAndAnswerPicAdapter;
	private ListView zj_qanda_lv;
	private RelativeLayout layout;
	private String only_url;
	/**
	 * The single list the adapter reads; later pages are appended here, never replaced.
	 */
	private List<QuestionAndAnswer> qanda_result = new ArrayList<QuestionAndAnswer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zj_qanda);
		zj_qanda_lv = (ListView) findViewById(R.id.listView_zj_qanda);
		layout = (RelativeLayout) findViewById(R.id.topic_newsest_pro);
		Button select_question = (Button) findViewById(R.id.zj_question);
		select_question.setOnClickListener(this);
		layout.setVisibility(View.VISIBLE);
		only_url = "http://portal.farmapp.example/meilisannong/server/index.php/category_interface/getProblemList/";
		// The first page URL ends in "/0/10".
		String urlpath = only_url+(0)+"/"+(10);
		MyTask.BackUI backlistener = new MyTask.BackUI() {
			@Override
			public void back(String result) {
				layout.setVisibility(View.GONE);
				// A null result leaves the list with no adapter set, so a later load-more tap
				// would find no adapter to notify.
				if (result != null) {
					questionAndAnswers = JsonPaser.getQuestionAndAnswer(result);
					if (questionAndAnswers != null) qanda_result.addAll(questionAndAnswers);
					questionAndAnswerPicAdapter = new QuestionAndAnswerPicAdapter(ZJQandAActivity.this, qanda_result);
					zj_qanda_lv.setAdapter(questionAndAnswerPicAdapter);
				}
			}
		};
		MyTask myTask = new MyTask(this, backlistener);
		myTask.execute(urlpath);
		zj_qanda_lv.setOnItemClickListener(new TopicOnclickListener());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the shared flag each time the screen is left.
		Constans.moreFlag = true;		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zj_question:{
				Intent intent = new Intent(ZJQandAActivity.this, ZJclassroomActivity.class);
				startActivity(intent);
			}
			break;
		
		default:
			break;
		}
	}
	class TopicOnclickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parentview, View view, int postion, long id) {
			// No header: the load-more row's position is the next page's start.
			final int index = postion;
			// Rows whose id is -2 are treated as the load-more row.
			if (id == -2) {
				layout.setVisibility(View.VISIBLE);
				MyTask.BackUI backlistener = new MyTask.BackUI() {					
					@Override
					public void back(String result) {
						layout.setVisibility(View.GONE);
						// A null result marks that no more data exists and refreshes the list so
						// the change can be shown.
						if (result == null) {
							Constans.moreFlag = false;
							questionAndAnswerPicAdapter.notifyDataSetChanged();
							Toast.makeText(ZJQandAActivity.this, "无更多数据！", Toast.LENGTH_SHORT).show();
						} else {
							questionAndAnswers = JsonPaser.getQuestionAndAnswer(result);
							if (questionAndAnswers != null) {
								qanda_result.addAll(questionAndAnswers);
								questionAndAnswerPicAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(ZJQandAActivity.this, "没有更多的数据", Toast.LENGTH_LONG).show();
							}
						}
					}
				};
				
				MyTask myTask = new MyTask(ZJQandAActivity.this, backlistener);
				// With 10 entries loaded, the load-more row is at position 10, so this requests
				// "/10/20".
				int end=index+10;
				String moreUrl = only_url+(index)+"/"+(end);
				myTask.execute(moreUrl);
				
			} else {	
					Intent intent = new Intent(ZJQandAActivity.this, AskHtml5Activity.class);
					// Any other position indexes qanda_result directly, so list positions must
					// match the list order.
					intent.putExtra("webviewpath", qanda_result.get(postion).getUrlpath());
					startActivity(intent);
				}
			}

		}	
	
	
}
