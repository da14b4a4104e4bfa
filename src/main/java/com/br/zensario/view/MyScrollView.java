/*
 * Tracks the position of each press so that moves that are more sideways than vertical stay with
 * the child views.
 */
package com.br.zensario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 竖向滚动页：横向划动留给里面的轮播图，只拦截竖向划动 */
public class MyScrollView extends ScrollView {
	/**
	 * Position of the last ACTION_DOWN, compared against each later move.
	 */
	private float downX, downY;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
