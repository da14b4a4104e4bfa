/*
 * Lists goods with a name, a price and a thumbnail fetched through Connect. The thumbnail is sized
 * to a square from the screen width measured once in the constructor. Two tags on the ImageView
 * coordinate loading. The keyed tag R.id.good_image_iv holds the URL the row currently wants. The
 * plain tag holds the URL whose bitmap is already shown. update swaps in a new list and redraws.
 */
package com.br.zensario.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.entity.GoodListInfo;
import com.br.zensario.util.Connect;
import com.br.zensario.util.log;

import java.util.List;

public class GoodListAdapter extends BaseAdapter {
	private List<GoodListInfo> goodListInfos;
	private Context mContext;
	private LayoutInflater inflater;
	private int itemWidth;

	public GoodListAdapter(List<GoodListInfo> goodsList, Context context,
			Activity activity) {
		this.mContext = context;
		this.goodListInfos = goodsList;
		inflater = LayoutInflater.from(context);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// itemWidth holds the full screen width in pixels, not the width of one item.
		itemWidth = metrics.widthPixels;

	}

	@Override
	public int getCount() {
		return goodListInfos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return goodListInfos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		ImageView goodimage_iv;
		TextView goodname_tv, good_price_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goods_list_item, null);
			holder.goodimage_iv = (ImageView) convertView
					.findViewById(R.id.good_image_iv);
			holder.goodname_tv = (TextView) convertView
					.findViewById(R.id.good_name_tv);
			holder.good_price_tv = (TextView) convertView
					.findViewById(R.id.good_price_tv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodListInfo goodListInfo = goodListInfos.get(position);
		String thumb = goodListInfo.getThumb();
		// The placeholder is set only when a different image is showing, so a rebind of a row
		// whose picture is already in place does not flicker.
		if (!thumb.equals((String) holder.goodimage_iv.getTag())) {
			holder.goodimage_iv.setImageResource(R.drawable.default_img);
		}

		downloadeImage(goodListInfo.getThumb(), holder.goodimage_iv);
		holder.goodname_tv.setText(goodListInfo.getName());
		// The price gets a full-width yen sign and a space in front of it.
		holder.good_price_tv.setText("￥ " + goodListInfo.getPrice());
		RelativeLayout.LayoutParams par_ = (android.widget.RelativeLayout.LayoutParams) holder.goodimage_iv
				.getLayoutParams();
		// Each side is half the screen width minus 20 px, so a 1080 px screen gives a 520 px
		// square. The cast requires the ImageView's parent to be a RelativeLayout.
		par_.width = itemWidth / 2 - 20;
		par_.height = itemWidth / 2 - 20;
		holder.goodimage_iv.setLayoutParams(par_);
		return convertView;
	}

	private void downloadeImage(final String url, final ImageView imageView) {
		// 记下这一行现在要的图, 行被复用后先前请求的图不再放上来
		imageView.setTag(R.id.good_image_iv, url);
		// A plain tag equal to the URL means this bitmap is already shown, so no request is sent.
		if (url.equals(imageView.getTag())) {
			return;
		}

		log.i("thum:" + url);
		Connect.getInstance().getBitmap(AppConfig.SERVER_HOST + url, mContext,
				new Connect.OnResponseListener() {

					@Override
					public void onSuccess(Object result) {
						Bitmap bitmap = (Bitmap) result;
						// A response for a row that has since been rebound to another URL is
						// dropped.
						if (!url.equals(imageView.getTag(R.id.good_image_iv))) {
							return;
						}
						imageView.setImageBitmap(bitmap);
						imageView.setTag(url);
						// The redraw rebinds the rows, and each row whose plain tag now matches
						// skips a new request at the check above.
						notifyDataSetChanged();
					}

					// On failure the plain tag stays unset and the placeholder remains, so the
					// next bind of that row requests the image again.
					@Override
					public void onFailure(String message) {

					}
				});
	}

	/**
	 * The given list reference replaces the old one, and the data is not copied.
	 */
	public void update(List<GoodListInfo> goodsList) {

		this.goodListInfos = goodsList;
		notifyDataSetChanged();
	}
}
