/*
 * Shows one message passed by the caller as a serialized PushMessage under "message", filling in
 * title, time and body. The header title comes from the "flag" extra. The caller must supply both
 * the extras bundle and the message.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.PushMessage;

/**
 * 消息详情: 显示 MessageActivity 传来的一条消息 ("message")
 */
public class MessageCenterContentActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_content);
		findViewById(R.id.head_img_left).setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		PushMessage message = (PushMessage) bundle.getSerializable("message");
		// flag 0 消息, 1 活动主题
		((TextView) findViewById(R.id.head_text_title)).setText(
				bundle.getInt("flag") == 0 ? "消息详情" : "活动详情");
		((TextView) findViewById(R.id.content_title_tv)).setText(message.getTitle());
		((TextView) findViewById(R.id.content_time_tv)).setText(message.getTime());
		((TextView) findViewById(R.id.content_text_tv)).setText(message.getContent());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.head_img_left) {
			finish();
		}
	}
}
