/*
 * Drives a horizontal menu of fee levels. Each item shares the screen width passed to the
 * constructor and shows an icon chosen by position from img_id and the title from
 * Level_feeInfo.getName(). selectIndex marks one item as selected for highlighting. setSelectIndex
 * only records the index, so the caller must redraw the list for the highlight to move.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.entity.Level_feeInfo;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	Bitmap iconBitmap;
	private ArrayList<String> text_title;
	private ArrayList<Level_feeInfo> fee_really_list;
	private int[] img_id;
	private int mScreenWidth;

	/**
	 * -1 means no item is selected.
	 */
	private int selectIndex = -1;

	public HorizontalListViewAdapter(Context context,
			ArrayList<String> text_title, ArrayList<Level_feeInfo> fee_really_list, int[] img_id, int width) {
		this.fee_really_list = fee_really_list;
		this.text_title = text_title;
		this.mContext = context;
		this.img_id = img_id;
		this.mScreenWidth = width;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return fee_really_list.size();
	}

	public Object getItem(int position) {
		return fee_really_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tab_fate_menu_item, null);
			holder.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout1);
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.img_list_item);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.text_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// at most four items share the screen width
		int size = fee_really_list.size();
		if (size >= 4) {
			// With four or more items each one is a quarter of the width, so 6 items on 1080 px
			// are 270 px each and only four fit on screen at once.
			int mItemWidth = mScreenWidth / 4;
			holder.linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			// Fewer items split the width evenly, so 3 items on 1080 px are 360 px each. getView
			// runs only when getCount is positive, so size is at least 1 here.
			final int mItemWidth = mScreenWidth / size;
			holder.linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The selected state is set on the row and on the image (for selector drawables), and the
		// title color changes with it. The else branch resets rows recycled from the selected
		// item.
		if (position == selectIndex) {
			convertView.setSelected(true);
			holder.mImage.setSelected(true);
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text));
		} else {
			convertView.setSelected(false);
			holder.mImage.setSelected(false);
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
		}
		// Positions past the end of img_id fall back to dl_head_selector, so with three icons,
		// position 3 and above use it.
		if (position > img_id.length - 1) {
			holder.mImage.setImageResource(R.drawable.dl_head_selector);
		} else {
			holder.mImage.setImageResource(img_id[position]);
		}

		holder.mTitle.setText(fee_really_list.get(position).getName());
		return convertView;
	}

	public void setSelectIndex(int i) {

		selectIndex = i;
		Log.e("selectIndex", selectIndex + "");

	}

	private static class ViewHolder {
		private LinearLayout linearLayout1;
		private ImageView mImage;
		private TextView mTitle;
	}

}
