/*
 * Shows one adapter position at a time as its only child, recycling the previous view as
 * convertView. setSelection is the single path for changing the page: it wraps the position into
 * range, rebuilds the child and updates the indicator. Paging comes from a main-thread timer
 * started by startAutoFlowTimer, from horizontal swipes, and from adapter data changes. The
 * indicator dot is the position modulo mSideBuffer, so an adapter that repeats its images still
 * maps onto the real image count.
 */
package com.br.zensario.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向轮播图：一次显示适配器的一个位置，startAutoFlowTimer()后每隔timeSpan毫秒翻到下一页，
 * 手指左右划动也可翻页；指示器显示当前是第几张（位置对实际张数mSideBuffer取余）。
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter mAdapter;
	private View mView;
	/**
	 * Kept in 0..count-1 by setSelection whenever the adapter has items.
	 */
	private int mCurrent;
	/**
	 * At least 1, enforced by setmSideBuffer, so the modulo in setSelection can never divide by
	 * zero.
	 */
	private int mSideBuffer = 1;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private CircleFlowIndicator mIndicator;
	private float mDownX;
	private final int mTouchSlop;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reposts itself after each page turn for as long as mAutoFlow stays true.
	 */
	private final Runnable mFlowTask = new Runnable() {
		@Override
		public void run() {
			if (mAutoFlow) {
				setSelection(mCurrent + 1);
				mHandler.postDelayed(this, mTimeSpan);
			}
		}
	};
	/**
	 * Redisplays the current position when the data changes, wrapping it if the list has shrunk.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(mCurrent);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Cleared so that a view built by the old adapter is not handed to the new one as
		// convertView.
		mView = null;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mView;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrent;
	}

	/** 显示适配器的第position项，越过两端时回绕 */
	@Override
	public void setSelection(int position) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		removeAllViewsInLayout();
		if (count == 0) {
			mView = null;
			return;
		}
		// Java's % keeps the sign, so negative positions are shifted up; e.g. -1 with 5 items
		// gives -1, then 4, the last page.
		mCurrent = position % count;
		if (mCurrent < 0) {
			mCurrent += count;
		}
		mView = mAdapter.getView(mCurrent, mView, this);
		addViewInLayout(mView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT), true);
		if (mIndicator != null) {
			// e.g. with 6 adapter positions and mSideBuffer 3, position 4 lights dot 1.
			mIndicator.setCurrent(mCurrent % mSideBuffer);
		}
		requestLayout();
		invalidate();
	}

	/** 实际图片张数 */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = Math.max(1, sideBuffer);
		// Re-applies the dot count and current dot to the attached indicator.
		setFlowIndicator(mIndicator);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		if (indicator != null) {
			indicator.setCount(mSideBuffer);
			indicator.setCurrent(mCurrent % mSideBuffer);
		}
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing any pending task first keeps a repeated call from starting a second chain of
		// page turns.
		mHandler.removeCallbacks(mFlowTask);
		mHandler.postDelayed(mFlowTask, mTimeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer on detach; startAutoFlowTimer has to be called again after the view is
		// reattached.
		mAutoFlow = false;
		mHandler.removeCallbacks(mFlowTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mView != null) {
			// The single child is forced to exactly this view's measured size.
			mView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mView != null) {
			mView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		// Takes over the gesture from children once a move drifts horizontally past the touch
		// slop.
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop) {
				// A leftward swipe (dx < 0) goes to the next page and a rightward one to the
				// previous.
				setSelection(dx < 0 ? mCurrent + 1 : mCurrent - 1);
				if (mAutoFlow) {
					// Restarting the timer gives a full timeSpan before the next automatic turn.
					startAutoFlowTimer();
				}
			}
			return true;
		}
		// Moves and other actions fall through to the default handling; the swipe is judged only
		// on release.
		return super.onTouchEvent(ev);
	}
}
