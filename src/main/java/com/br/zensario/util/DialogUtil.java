/*
 * Wraps one Android Dialog in a shared style in three forms, each with its own constructors: a
 * titled prompt whose body is filled and shown by setContent, a non-cancelable loading box shown
 * by show, and a non-cancelable box around the caller's view that appears at once. Only the prompt
 * form creates contentLayout, so setContent needs that form.
 */
package com.br.zensario.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.zensario.R;

/**
 * 对话框: 提示框 (type 1 只有确定, type 2 确定和取消; setContent 后显示), 加载框, 自定义视图框
 */
public class DialogUtil {
	private Dialog dialog;
	private LinearLayout contentLayout;

	public interface OnCancleAndConfirmListener {
		void confirm();

		void cancle();
	}

	public DialogUtil(Context context, String title, int type,
			OnCancleAndConfirmListener listener) {
		this(context, title, "确定", "取消", type, listener);
	}

	public DialogUtil(Context context, String title, String confirmText,
			String cancelText, int type, final OnCancleAndConfirmListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_util, null);
		dialog = new Dialog(context, R.style.MyDialgoStyle);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		contentLayout = (LinearLayout) view.findViewById(R.id.dialog_content);
		Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
		Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
		confirm.setText(confirmText);
		cancel.setText(cancelText);
		// Only type 2 shows the cancel button; any other value leaves the confirm button alone.
		cancel.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, so a listener that shows this dialog
				// again or opens another one is not undone by this dismiss.
				dialog.dismiss();
				listener.confirm();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancle();
			}
		});
	}

	/** 加载框 */
	public DialogUtil(Context context) {
		dialog = new Dialog(context, R.style.MyDialgoStyle);
		dialog.setContentView(R.layout.dialog_progress);
		dialog.setCancelable(false);
	}

	/** 显示自定义视图 */
	public DialogUtil(Context context, View view) {
		dialog = new Dialog(context, R.style.MyDialgoStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 放入内容并显示 */
	public void setContent(View view) {
		// Clears any earlier content, so after repeated calls the body holds only the latest view.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		dialog.show();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}
}
