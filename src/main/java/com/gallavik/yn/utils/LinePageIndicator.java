/*
 * Custom view that draws a row of page markers for a ViewPager and highlights the current page.
 * setViewPager makes this view the pager's page listener and reads the starting page.
 * onPageSelected then records each new page and asks for a redraw, and onDraw reads the page count
 * from the adapter on every draw.
 */
package com.gallavik.yn.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One short line per page of a ViewPager; the current page's line is white, the others grey.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private int mCurrentPage;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(6);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// setOnPageChangeListener replaces any listener the pager already had.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		float lineWidth = 40;
		float gap = 12;
		// Centres the row: with width 300 and 3 pages, the lines and gaps take 3*40 + 2*12 = 144,
		// so the first line starts at (300 - 144) / 2 = 78.
		float left = (getWidth() - count * lineWidth - (count - 1) * gap) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mCurrentPage ? Color.WHITE : Color.GRAY);
			float x = left + i * (lineWidth + gap);
			canvas.drawLine(x, y, x + lineWidth, y, mPaint);
		}
	}

	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
