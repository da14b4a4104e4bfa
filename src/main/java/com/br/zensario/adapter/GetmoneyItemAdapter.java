/*
 * Shows one checkbox per string, with its checked state read from the isSelect map keyed by
 * position. The map is the caller's own instance, so the caller changes the selection and the list
 * shows it on its next rebind.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.br.zensario.R;

import java.util.List;
import java.util.Map;

public class GetmoneyItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;
	private Map<Integer, Boolean> isSelect;

	public GetmoneyItemAdapter(Context context, List<String> mlist,
			Map<Integer, Boolean> isSelect) {
		this.list = mlist;
		this.mContext = context;
		this.isSelect = isSelect;
	}

	@Override
	public int getCount() {
		return list.size();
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

		CheckHolder holder;
		if (convertView == null) {
			holder = new CheckHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.selecttypeitem, null);
			holder.box = (CheckBox) convertView.findViewById(R.id.select_box);
			convertView.setTag(holder);
		} else {
			holder = (CheckHolder) convertView.getTag();
		}
		// The Boolean is auto-unboxed, so the map must hold an entry for every position; a missing
		// key throws NullPointerException.
		holder.box.setChecked(isSelect.get(position));
		holder.box.setText(list.get(position));

		return convertView;
	}

	private class CheckHolder {

		public CheckBox box;

	}

}
