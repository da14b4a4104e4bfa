/*
 * The height spec is replaced with a very large AT_MOST limit, so the list measures all its rows.
 */
package com.br.zensario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 放在ScrollView里的ListView（升级通道列表）：按全部行撑开高度，不自己滚动 */
public class MyShengJiListView extends ListView {

	public MyShengJiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHaveScrollbar(boolean haveScrollbar) {
		setVerticalScrollBarEnabled(haveScrollbar);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 keeps the value within the size bits of a MeasureSpec. With
		// AT_MOST the list takes the full height of its rows.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
