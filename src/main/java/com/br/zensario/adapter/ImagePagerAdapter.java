/*
 * Feeds the wallet banner images to a paging view, loading each URL through Universal Image
 * Loader. A default placeholder stands in while loading and for empty or failed images. The three
 * lists are parallel: the image, link and title at one index belong to the same banner. With
 * infinite loop on, getCount reports Integer.MAX_VALUE and getPosition folds every position back
 * to a real index, so the banner keeps scrolling in one direction.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.br.zensario.R;
import com.br.zensario.activity.MyWeiViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 钱包广告图的adapter。循环播放时条数为Integer.MAX_VALUE，位置对实际张数取余；
 * 点击有链接的广告打开网页。
 */
public class ImagePagerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imageUrlList;
	private ArrayList<String> linkUrlArray;
	private ArrayList<String> urlTitlesList;
	/**
	 * Number of images, fixed when the adapter is built; getCount and getPosition use it rather
	 * than the list's current size.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ImagePagerAdapter(Context context, ArrayList<String> imageUrlList,
			ArrayList<String> linkUrlArray, ArrayList<String> urlTitlesList) {
		this.context = context;
		this.imageUrlList = imageUrlList;
		this.linkUrlArray = linkUrlArray;
		this.urlTitlesList = urlTitlesList;
		this.size = imageUrlList.size();
		isInfiniteLoop = false;
		imageLoader = ImageLoader.getInstance();
		// The shared loader gets the default configuration here, before any displayImage call made
		// by getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : size;
	}

	/** 循环时把位置换成实际图片的下标 */
	private int getPosition(int position) {
		// For example, with 3 images, position 7 maps to 7 % 3 = 1, the second image.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public Object getItem(int position) {
		return imageUrlList.get(getPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_pager_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image_pager_iv);
		imageLoader.displayImage(imageUrlList.get(getPosition(position)), imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The position is mapped again at click time so the link and title match the image
				// shown. A null or empty link makes the tap do nothing.
				String url = linkUrlArray.get(ImagePagerAdapter.this.getPosition(position));
				if (url != null && !url.equals("")) {
					Intent intent = new Intent(context, MyWeiViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", urlTitlesList.get(ImagePagerAdapter.this.getPosition(position)));
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
