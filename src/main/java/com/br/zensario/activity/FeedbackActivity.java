/*
 * Collects free-text feedback and posts it as the single "content" parameter to the feedback
 * endpoint. The input is trimmed first, so text made only of spaces counts as empty and only
 * prompts the user, e.g. "   " never leaves the device. On success the page thanks the user and
 * closes. On failure it shows the server message and leaves the typed text in place, so the user
 * can try again without retyping it.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;

import java.util.HashMap;

/**
 * 意见反馈: 内容提交到 WebSite.FEEDBACK, 空内容不提交
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText feedback_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.head_img_left).setOnClickListener(this);
		((TextView) findViewById(R.id.head_text_title)).setText("意见反馈");
		feedback_edit = (EditText) findViewById(R.id.feedback_edit);
		findViewById(R.id.feedback_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.feedback_btn:
			String content = feedback_edit.getText().toString().trim();
			if (content.isEmpty()) {
				ShowToast(this, "请输入反馈内容");
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("content", content);
			RequestParam param = new RequestParam(WebSite.FEEDBACK, params, this, 0, AppConfig.PFID);
			Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
				@Override
				public void onSuccess(Object result) {
					ShowToast(FeedbackActivity.this, "提交成功，感谢您的反馈");
					finish();
				}

				@Override
				public void onFailure(String message) {
					ShowToast(FeedbackActivity.this, message);
				}
			});
			break;
		}
	}
}
