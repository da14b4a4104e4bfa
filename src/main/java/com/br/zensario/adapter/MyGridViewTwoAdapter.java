/*
 * Fills the wallet project grid from WalletDataInfo entries, each cell showing the entry's name
 * and an image. The image field selects the case: "1" leaves the image empty and "2" shows the
 * built-in more icon. Any other value is loaded as a URL through Universal Image Loader, with a
 * default placeholder while loading and for empty or failed images.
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
import com.br.zensario.entity.WalletDataInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 钱包项目格子的adapter。image为"1"是空白补位，"2"是“更多内容”，其余是图片地址。
 */
public class MyGridViewTwoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WalletDataInfo> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public MyGridViewTwoAdapter(Context context, ArrayList<WalletDataInfo> list) {
		super();
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true).cacheOnDisc(true).build();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_grid_two_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.grid_two_img);
		TextView text = (TextView) convertView.findViewById(R.id.grid_two_text);
		WalletDataInfo info = list.get(position);
		text.setText(info.getName());
		// getImage must be non-null, since equals is called on it.
		if (info.getImage().equals("1")) {
			// Setting a null drawable keeps a recycled cell from showing the previous cell's
			// picture.
			img.setImageDrawable(null);
		} else if (info.getImage().equals("2")) {
			img.setImageResource(R.drawable.more_icon);
		} else {
			imageLoader.displayImage(info.getImage(), img, options);
		}
		return convertView;
	}
}
