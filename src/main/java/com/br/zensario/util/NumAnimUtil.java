/*
 * Counts a TextView up from 0 to a target amount over the given time, always showing two decimals.
 */
package com.br.zensario.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 金额从 0 滚动到目标值, 保留两位小数
 */
public class NumAnimUtil {

	public static void startAnim(final TextView textView, final float num, long duration) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, num);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// String.format uses the default locale, so the decimal separator follows the
				// device.
				textView.setText(String.format("%.2f", (Float) animation.getAnimatedValue()));
			}
		});
		// Shows 0.00 at once, so the old text is not seen before the first animation update.
		textView.setText(String.format("%.2f", 0f));
		animator.start();
	}
}
