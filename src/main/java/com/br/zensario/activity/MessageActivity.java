/*
 * Shows push messages kept in SPConfig storage, with an edit mode for marking messages read and
 * deleting them through MessageAdapter. getMessage reads the stored list into the list field and
 * either creates the adapter on the first non-empty load or updates it, so the list and the
 * adapter's rows hold the same data for item clicks. A broadcast receiver, registered in intview
 * and unregistered in onDestroy, reloads the list when a message action arrives while the messages
 * tab is selected. Tapping a row opens MessageCenterContentActivity with that message and the
 * current tab flag.
 */
package com.br.zensario.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.adapter.MessageAdapter;
import com.br.zensario.appconfig.Constant;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.PushMessage;
import com.br.zensario.util.ChangeStyleUtil;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private TextView text_title, message_bottom_tv, subject_bottom_tv;
	private TextView head_text_title, right_tv;
	private ImageView head_img_left;
	private LinearLayout message_ll, subject_ll;
	private ArrayList<PushMessage> list;
	private LinearLayout load_linear_data;
	private ListView xiaoxilist;
	private MessageAdapter adapter;
	private RelativeLayout rela_no_network, rela_no_data;
	private LinearLayout bottom_ll;
	private TextView read_tv, delete_tv;
	private Context mContext;
	private int flag = 0;// 0消息 、1 活动主题
	/**
	 * Edit mode flag. The adapter gets it at creation and through updateEdit on each toggle, and
	 * the bottom bar with read and delete shows only while it is true.
	 */
	private boolean isedit = false;
	private TextView message_tv, subject_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		mContext = this;
		intview();
	}

	private void intview() {
		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText("消息");
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setImageResource(R.drawable.previous);
		head_img_left.setOnClickListener(this);
		load_linear_data = (LinearLayout) findViewById(R.id.load_linear_data);
		rela_no_network = (RelativeLayout) findViewById(R.id.no_network);
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);
		rela_no_data.setOnClickListener(this);
		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText(getResources().getString(R.string.message_center));
		right_tv = (TextView) findViewById(R.id.ritht_tv);
		right_tv.setText("编辑");
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setOnClickListener(this);
		bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
		bottom_ll.setVisibility(View.GONE);

		xiaoxilist = (ListView) findViewById(R.id.xiaoxilist);
		xiaoxilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the messages tab marks the tapped row through tabOne before opening it.
				if (flag == 0) {
					adapter.tabOne(position);
					if (!SPConfig.getInstance(mContext).isRead()) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.point_sel_red);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
					}
				}
				Intent intent = new Intent(mContext,
						MessageCenterContentActivity.class);
				Bundle bundle = new Bundle();
				// Indexes the field list, so it must be the same list the adapter shows.
				// getMessage and the receiver keep the two in step.
				bundle.putSerializable("message", list.get(position));
				// The detail screen receives the tab flag along with the message.
				bundle.putInt("flag", flag);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		read_tv = (TextView) findViewById(R.id.read_tv);
		read_tv.setOnClickListener(this);
		delete_tv = (TextView) findViewById(R.id.delete_tv);
		delete_tv.setOnClickListener(this);
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.MY_INCOME);
		intentFilter.addAction(Constant.ORDER_FORM_MANAGE);
		intentFilter.addAction(Constant.OTHER);

		// Registered before the first getMessage so that new messages are not missed. onDestroy
		// unregisters it, and the two calls must stay paired, since unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		registerReceiver(receiver, intentFilter);
		// 获取并显示消息
		getMessage();

		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		ChangeStyleUtil.selectStyleMethod(this, 0,
				new RelativeLayout[] { head_top_bg });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.ritht_tv:
			// Each tap flips edit mode, swapping the button text and showing or hiding the bottom
			// bar.
			if (!isedit) {
				right_tv.setText("取消");
				bottom_ll.setVisibility(View.VISIBLE);
				isedit = true;
			} else {
				right_tv.setText("编辑");
				bottom_ll.setVisibility(View.GONE);
				isedit = false;
			}
			// 更新adapter
			if (adapter != null)
				adapter.updateEdit(isedit);
			break;
		// The no-data view retries by reading storage again.
		case R.id.rela_no_data:
			getMessage();
			break;
		case R.id.read_tv:
			// The adapter is null until a non-empty list has been loaded, so these actions do
			// nothing before that.
			if (adapter != null)
				adapter.tab();
			break;
		case R.id.delete_tv:
			if (adapter != null)
				adapter.delete();
			break;
		case R.id.message_tv:
			if (flag != 0) {
				right_tv.setVisibility(View.VISIBLE);
				flag = 0;
				getMessage();
				message_bottom_tv.setVisibility(View.VISIBLE);
				subject_bottom_tv.setVisibility(View.GONE);
			}
			break;
		case R.id.subject_tv:
			// 消息中心变成非编辑状态
			right_tv.setText("编辑");
			bottom_ll.setVisibility(View.GONE);
			isedit = false;
			// 更新adapter
			if (adapter != null)
				adapter.updateEdit(isedit);

			// Switching to the second tab hides the edit button and clears edit mode but does not
			// reload the list.
			if (flag != 1) {
				right_tv.setVisibility(View.GONE);
				flag = 1;
				message_bottom_tv.setVisibility(View.GONE);
				subject_bottom_tv.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reads storage synchronously, so the loading view is shown and hidden within this one call.
	 */
	private void getMessage() {
		rela_no_data.setVisibility(View.GONE);
		load_linear_data.setVisibility(View.VISIBLE);
		SPConfig spConfig = SPConfig.getInstance(getApplicationContext());
		list = spConfig.getMessage();

		if (!spConfig.isRead()) {
			Drawable drawable = getResources().getDrawable(R.drawable.point_sel_red);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		load_linear_data.setVisibility(View.GONE);

		// A null or empty result shows the no-data view and is replaced by an empty list, so list
		// is never null afterwards.
		if (list == null || list.size() == 0) {
			rela_no_data.setVisibility(View.VISIBLE);
			list = new ArrayList<PushMessage>();
		} else {
			// The adapter is built once, on the first non-empty load; later loads pass the new
			// list and tab through update.
			if (adapter == null) {
				adapter = new MessageAdapter(mContext, list, flag, isedit, this);
				xiaoxilist.setAdapter(adapter);
			} else {
				adapter.update(list, flag);
			}
		}
	}

	/**
	 * 更新红点
	 */
	public void showDot(ArrayList<PushMessage> list) {
		boolean read = SPConfig.getInstance(mContext).isRead();
		Drawable drawable = null;
		if (!read) {
			drawable = getResources().getDrawable(
					R.drawable.point_sel_red);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		} else {
			drawable = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in intview.
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored while the second tab is selected.
			if (flag == 0) {
				list = SPConfig.getInstance(getApplicationContext())
						.getMessage();
				// 更新数据
				if (adapter != null)
					adapter.update(list, flag);
				else getMessage(); // 首条消息: 列表还没有 adapter
			}
		}
	};
}
