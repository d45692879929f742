/*
 * Lists question and answer pairs, each row showing the problem title and its comment. With more
 * than nine pairs, one extra last row is added. That row is the zjmore_items layout while
 * Constans.moreFlag is true, and a hidden view otherwise.
 */
package com.gallavik.yn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavik.yn.R;
import com.gallavik.yn.entity.QuestionAndAnswer;
import com.gallavik.yn.widget.Constans;

import java.util.List;

/**
 * Description: 专家适配器<br>
 * 
 * @ClassName: QuestionAndAnswerPicAdapter
 */
public class QuestionAndAnswerPicAdapter extends BaseAdapter {

	Context context;
	List<QuestionAndAnswer> qanda_result;

	public QuestionAndAnswerPicAdapter(Context context,
			List<QuestionAndAnswer> qanda_result) {
		super();
		this.context = context;
		this.qanda_result = qanda_result;

	}

	@Override
	public int getCount() {
		// Ten pairs give eleven rows, the last being the footer; nine pairs give nine rows.
		return qanda_result.size() > 9 ? qanda_result.size() + 1 : qanda_result
				.size();
	}

	@Override
	public Object getItem(int position) {
		return position < qanda_result.size() ? qanda_result.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions 0 to 9 give -1, or -2 when the list is empty. Later data positions give the
		// list size, and the footer gives -2.
		if (position <= 9) {
			return qanda_result.size() != 0 ? -1 : -2;
		} else if (position > 9 && position > 0 && position < getCount() - 1) {
			return qanda_result.size();
		}
		return -2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder vh = null;
		// The footer check comes first, because its position is past the list. getCount() > 9
		// holds only when a footer row exists.
		if (position == getCount() - 1 && getCount() > 9
				&& Constans.moreFlag == true) {
			convertView = inflater.inflate(R.layout.zjmore_items, null);
			return convertView;
		} else if (position == getCount() - 1 && getCount() > 9) {
			convertView = inflater.inflate(R.layout.more_items_gone, null);
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		// A recycled view containing linemore, such as a footer, carries no holder, so a fresh
		// item layout is inflated.
		if (convertView == null
				|| convertView.findViewById(R.id.linemore) != null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_zj_lv_item, null);
			vh.zj_wen = (TextView) convertView
					.findViewById(R.id.zj_lv_item_question);
			vh.zj_da = (TextView) convertView
					.findViewById(R.id.zj_lv_item_answer);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Footer positions have already returned, so the position here always lies inside the
		// list.
		QuestionAndAnswer questionAndAnswer = qanda_result.get(position);
		vh.zj_wen.setText(questionAndAnswer.getProblemtitle());
		vh.zj_da.setText(questionAndAnswer.getProblemcomment());

		return convertView;
	}

	class ViewHolder {
		TextView zj_wen;
		TextView zj_da;
	}
}
