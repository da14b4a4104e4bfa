/*
 * Touch handling works in two stages. onInterceptTouchEvent records the press and takes over the
 * gesture only after a downward move passes the touch slop while the list is at its top.
 * onTouchEvent then sizes the header to half the finger travel and picks the state from that
 * height. While refreshing, no touches are taken here, so they reach the list until the caller
 * calls onRefreshComplete.
 */
package com.br.zensario.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：包着一个ListView，列表在顶部时向下拉出提示头，拉够高度松手即进入刷新状态(3)，
 * 调用者加载完后调用onRefreshComplete()收起。每次状态变化都通知OnChangeStateListener。
 */
public class PullToRefreshListView extends LinearLayout {
	/** 常态 */
	public static final int STATE_NORMAL = 0;
	/** 下拉中，未到刷新高度 */
	public static final int STATE_PULL = 1;
	/** 已到刷新高度，松开即刷新 */
	public static final int STATE_RELEASE = 2;
	/** 正在刷新 */
	public static final int STATE_REFRESHING = 3;

	/**
	 * Header text for each state, indexed by the STATE_ constants; the normal state shows no text.
	 */
	private static final String[] TEXTS = { "", "下拉刷新", "松开刷新", "正在刷新..." };

	private final TextView header;
	private final ListView list;
	/**
	 * 50 dp in pixels: the header height needed for STATE_RELEASE, and the height the header keeps
	 * while refreshing.
	 */
	private final int refreshHeight;
	private final int touchSlop;
	private int state = STATE_NORMAL;
	/**
	 * Y of the current press; -1 means no press is in progress, and it is reset on up or cancel.
	 */
	private float downY = -1;
	private OnChangeStateListener listener;

	public interface OnChangeStateListener {
		void onChangeState(PullToRefreshListView container, int state);
	}

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.DKGRAY);
		// The header starts at zero height, so it is hidden until pulled.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		list = new ListView(context);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getList() {
		return list;
	}

	public void setOnChangeStateListener(OnChangeStateListener listener) {
		this.listener = listener;
	}

	/** 刷新结束，收起提示头 */
	public void onRefreshComplete() {
		// Also used when a pull ends short of refreshHeight; setState skips the listener if the
		// state is already normal.
		setHeaderHeight(0);
		setState(STATE_NORMAL);
	}

	private boolean isListAtTop() {
		// An empty list counts as at the top; otherwise the first item must be visible and not
		// scrolled above the top padding.
		return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true sends a cancel to the list, and the following moves of this gesture
			// arrive in onTouchEvent.
			return downY >= 0 && ev.getY() - downY > touchSlop && isListAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel, never negative, and 0 when no press was recorded. Example at
			// density 2 (refreshHeight 100 px): a drag of 150 px gives 75 (STATE_PULL), and 240 px
			// gives 120 (STATE_RELEASE).
			int pulled = downY < 0 ? 0 : Math.max(0, (int) (ev.getY() - downY) / 2);
			setHeaderHeight(pulled);
			// Moving back up below refreshHeight returns to STATE_PULL, and to normal at zero.
			setState(pulled >= refreshHeight ? STATE_RELEASE : pulled > 0 ? STATE_PULL : STATE_NORMAL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			// Releasing past the threshold holds the header at refreshHeight and starts
			// refreshing; otherwise it collapses.
			if (state == STATE_RELEASE) {
				setHeaderHeight(refreshHeight);
				setState(STATE_REFRESHING);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

	private void setState(int newState) {
		// Repeated states are ignored, so the listener hears each change once; moves within the
		// pull range notify only on entering STATE_PULL.
		if (newState == state) {
			return;
		}
		state = newState;
		header.setText(TEXTS[newState]);
		if (listener != null) {
			listener.onChangeState(this, newState);
		}
	}
}
