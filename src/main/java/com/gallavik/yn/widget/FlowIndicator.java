/*
 * Custom view that draws count dots in a centred row and colours the one at seletion. Both setters
 * store their value and trigger a redraw, and nothing is drawn while count is zero.
 */
package com.gallavik.yn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per gallery picture; the selected picture's dot is drawn in green, the others in grey.
 */
public class FlowIndicator extends View {
	private int count;
	private int seletion;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setSeletion(int seletion) {
		this.seletion = seletion;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Sizes follow the height: a view 30 pixels high gives radius 10 and centres 30 apart, and
		// with width 300 and 5 dots the first centre is at (300 - 120) / 2 = 90 and the last at
		// 210.
		float radius = getHeight() / 3f;
		float space = radius * 3;
		float startX = (getWidth() - space * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seletion ? Color.rgb(60, 176, 67) : Color.LTGRAY);
			canvas.drawCircle(startX + i * space, getHeight() / 2f, radius, paint);
		}
	}
}
