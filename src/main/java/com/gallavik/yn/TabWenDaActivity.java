/*
 * Lists questions and answers that MyTask fetches a page at a time, appending each page to
 * qanda_result, which the adapter reads. onCreate shows the progress layout, requests items 0 to
 * 10 and installs the adapter when that response arrives. The button opens ZJclassroomActivity. A
 * row click with id -2 fetches ten more starting at the row's position; any other click opens the
 * question's page in AskHtml5Activity. Constans.moreFlag is cleared when a page comes back null
 * and is set again in onPause.
 */
package com.gallavik.yn;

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

public class TabWenDaActivity extends AbsMainActivity implements View.OnClickListener{

	private ListView zj_qanda_lv;
	private List<QuestionAndAnswer> questionAndAnswers;
	private QuestionAndAnswerPicAdapter questionAndAnswerPicAdapter;
	/**
	 * Base of every list request; start and end are appended as path segments, so the first page
	 * ends in 0/10.
	 */
	private String only_url;
	private RelativeLayout layout;
	private List<QuestionAndAnswer> qanda_result = new ArrayList<QuestionAndAnswer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenda_ui);

		zj_qanda_lv = (ListView) findViewById(R.id.listView_zj_qanda);
		layout = (RelativeLayout) findViewById(R.id.topic_newsest_pro);
		
		Button select_question = (Button) findViewById(R.id.zj_question);
		select_question.setOnClickListener(this);
		// Shown before each request and hidden at the top of each callback, whether or not data
		// arrived.
		layout.setVisibility(View.VISIBLE);
		only_url = "http://api.example/meilisannong/server/index.php/category_interface/getProblemList/";

		String urlpath = only_url+ 0 + "/" + 10;
		
			MyTask.BackUI backUI=new MyTask.BackUI() {

				@Override
				public void back(String jsonData) {
					layout.setVisibility(View.GONE);
					if (jsonData != null) {
						questionAndAnswers = JsonPaser.getQuestionAndAnswer(jsonData);
						// If parsing returns null, an adapter is still installed over the rows
						// already in qanda_result.
						if (questionAndAnswers != null) qanda_result.addAll(questionAndAnswers);
						questionAndAnswerPicAdapter = new QuestionAndAnswerPicAdapter(
								TabWenDaActivity.this, qanda_result);
						zj_qanda_lv.setAdapter(questionAndAnswerPicAdapter);
					}
				}
			};
			MyTask myTask = new MyTask(TabWenDaActivity.this, backUI);
			myTask.execute(urlpath);
		// The listener is attached before any adapter exists, so it only receives clicks once the
		// first response has installed one.
		zj_qanda_lv.setOnItemClickListener(new TopicOnclickListener());

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constans.moreFlag=true;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zj_question:
			Intent intent=new Intent(this, ZJclassroomActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * ListView条目点击事件
	 */
	class TopicOnclickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parentview, View view,
				int postion, long id) {
			// Unlike the topic list, no leading rows are subtracted: the position is itself the
			// start offset. A load-more row at position 10 requests 10/20.
			int index = postion;
			// An id of -2 asks for the next page starting at its position. Other ids open the
			// question page.
			if (id == -2) {
				layout.setVisibility(View.VISIBLE);
				MyTask myTask = new MyTask(TabWenDaActivity.this,
						new MyTask.BackUI() {

							@Override
							public void back(String jsonData) {
								layout.setVisibility(View.GONE);
								// 如果点击后返回的一个空数据,则显示没有更多的数据
								if (jsonData == null) {
									Constans.moreFlag=false;
									questionAndAnswerPicAdapter
											.notifyDataSetChanged();
									Toast.makeText(TabWenDaActivity.this,
											"无更多数据！", Toast.LENGTH_SHORT).show();
								} else {// 返回数据进行数据的解析
									questionAndAnswers = JsonPaser
											.getQuestionAndAnswer(jsonData);
									if (questionAndAnswers != null) {
										qanda_result
												.addAll(questionAndAnswers);
										questionAndAnswerPicAdapter
												.notifyDataSetChanged();
									} else {
										Toast.makeText(TabWenDaActivity.this,
												"没有更多的数据", Toast.LENGTH_LONG)
												.show();
									}
								}
							}
						});
				myTask.execute(only_url + index + "/" + (index + 10));
			} else {
				Intent intent = new Intent(TabWenDaActivity.this,
						AskHtml5Activity.class);
				// The position indexes qanda_result directly, with no offset.
				intent.putExtra("webviewpath", qanda_result.get(postion)
						.getUrlpath());
				startActivity(intent);
			}
		}

	}
}
