/*
 * Binds push messages to rows with a title, content, time, an unread dot and, in edit mode, a
 * selection marker. A tap on the marker toggles that message in the selected list. tab and delete
 * then act on the selected list, and tabOne marks a single message. Each of these ends in save,
 * which stores the whole list and an all-read flag through SPConfig, posts an IsReadEvent, asks
 * the activity to redraw its dot and refreshes the rows.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.activity.MessageActivity;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.IsReadEvent;
import com.br.zensario.entity.PushMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息列表adapter。编辑状态下每行可勾选, 勾选的消息可标为已读或删除。
 * 改动直接作用于 MessageActivity 的同一个 list, 存入 SPConfig, 并发 IsReadEvent 更新标签红点。
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PushMessage> list;
	private int flag;
	private boolean isedit;
	private MessageActivity activity;
	/** 编辑状态下勾选的消息 */
	private ArrayList<PushMessage> selected = new ArrayList<PushMessage>();

	public MessageAdapter(Context context, ArrayList<PushMessage> list, int flag,
			boolean isedit, MessageActivity activity) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		this.isedit = isedit;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
			holder.select_iv = (ImageView) convertView.findViewById(R.id.msg_select_iv);
			holder.dot_iv = (ImageView) convertView.findViewById(R.id.msg_dot_iv);
			holder.title_tv = (TextView) convertView.findViewById(R.id.msg_title_tv);
			holder.content_tv = (TextView) convertView.findViewById(R.id.msg_content_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.msg_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final PushMessage message = list.get(position);
		holder.title_tv.setText(message.getTitle());
		holder.content_tv.setText(message.getContent());
		holder.time_tv.setText(message.getTime());
		holder.dot_iv.setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
		holder.select_iv.setVisibility(isedit ? View.VISIBLE : View.GONE);
		// Recycled rows take their selected state from the selected list, so a reused view never
		// keeps another message's mark.
		holder.select_iv.setSelected(selected.contains(message));
		holder.select_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns false when the message was not selected, so one tap toggles it:
				// unselected becomes selected and selected becomes unselected.
				if (!selected.remove(message)) {
					selected.add(message);
				}
				v.setSelected(selected.contains(message));
			}
		});
		return convertView;
	}

	/** 点开一条消息: 标为已读 */
	public void tabOne(int position) {
		// position indexes the list the adapter shows now, so it must come from that same list.
		list.get(position).setRead(true);
		save();
	}

	/** 勾选的消息标为已读 */
	public void tab() {
		for (PushMessage message : selected) {
			message.setRead(true);
		}
		// Cleared after marking so the next edit round starts with nothing selected.
		selected.clear();
		save();
	}

	/** 删除勾选的消息 */
	public void delete() {
		// Removes from the shared list object itself, so the activity's list loses the messages
		// too.
		list.removeAll(selected);
		selected.clear();
		save();
	}

	public void update(ArrayList<PushMessage> list, int flag) {
		this.list = list;
		this.flag = flag;
		// Any selection is dropped whenever the list or the edit mode changes.
		selected.clear();
		notifyDataSetChanged();
	}

	public void updateEdit(boolean isedit) {
		this.isedit = isedit;
		selected.clear();
		notifyDataSetChanged();
	}

	/** 保存消息和已读状态 (全部已读才算已读), 通知标签红点 */
	private void save() {
		// read stays true only if no message is unread, so an empty list counts as all read.
		boolean read = true;
		for (PushMessage message : list) {
			if (!message.isRead()) {
				read = false;
			}
		}
		SPConfig spConfig = SPConfig.getInstance(context);
		spConfig.saveMessage(list);
		spConfig.setRead(read);
		EventBus.getDefault().post(new IsReadEvent(read));
		activity.showDot(list);
		notifyDataSetChanged();
	}

	class Holder {
		ImageView select_iv, dot_iv;
		TextView title_tv, content_tv, time_tv;
	}
}
