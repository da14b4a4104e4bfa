/*
 * Draws one dot per banner image in a row, with the current one in white. setCount changes the
 * number of dots and triggers a new layout. setCurrent only moves the highlight and redraws.
 */
package com.br.zensario.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 轮播图下方的圆点：每张图一个点，当前一张为实心白点，其余为半透明灰点 */
public class CircleFlowIndicator extends View {
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int current;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dot radius of 4 dp, scaled to the screen density.
		radius = 4 * getResources().getDisplayMetrics().density;
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(0x99666666);
	}

	void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes a 2r diameter plus an r gap, a pitch of 3r, with no gap after the last;
		// e.g. 3 dots at r = 8 give 72 - 8 = 64 px. Math.max keeps 0 dots from giving -r.
		int width = (int) Math.max(0, count * radius * 3 - radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			// Centers step by 3r from the left padding, matching the width measured above.
			float cx = getPaddingLeft() + radius + i * radius * 3;
			canvas.drawCircle(cx, cy, radius, i == current ? activePaint : inactivePaint);
		}
	}
}
