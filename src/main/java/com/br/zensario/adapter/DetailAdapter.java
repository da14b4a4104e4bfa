/*
 * Shows a column of images whose relative paths come from a string array, skipping its first
 * entry. Each row's ImageView is tagged with its full URL and handed to ImgAsync_List. A bitmap
 * returned at once is shown and scaled to the screen width. Otherwise a placeholder stays until
 * the callback finds the view that still carries that tag in the ListView and sets the loaded
 * bitmap.
 */
package com.br.zensario.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.util.ImgAsync_List;

public class DetailAdapter extends BaseAdapter {

	public LayoutInflater Inflater;
	public Context context;
	private String[] path;
	private ImgAsync_List mImgAsync_List;
	private ListView listview;
	private String gpid;

	public DetailAdapter(Context context, String[] path, String gpid,ListView mlistview) {
		this.context = context;
		this.path = path;
		this.Inflater = LayoutInflater.from(context);
		this.mImgAsync_List = new ImgAsync_List();
		this.listview = mlistview;
		this.gpid = gpid;
	}

	@Override
	public int getCount() {
		// The first path entry is skipped: a four-entry array yields three rows, and getItem and
		// getView both add one to the position.
		return path == null ? 0 : path.length - 1;
	}

	@Override
	public Object getItem(int arg0) {
		return path[arg0 + 1];
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = Inflater.inflate(R.layout.detail_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img_img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		// Whatever gpid holds, the URL is the server host followed by the path with its first
		// character removed.
		final String img_url = gpid.equals("0") ? AppConfig.SERVER_HOST+ path[position + 1].substring(1): AppConfig.SERVER_HOST
				+ path[position + 1].substring(1);
		
		// The URL is stored as the ImageView's tag so that the async callback can find the view
		// again with findViewWithTag. If the row has been rebound to another URL in the meantime,
		// the lookup returns null and the bitmap is not applied.
		holder.img.setTag(img_url);
		// A non-null return is used at once; on null, the placeholder is shown and the callback is
		// left to fill the view later.
		Bitmap cacheImg = mImgAsync_List.loadDrawable(context,img_url,new ImgAsync_List.ImageCallback_LW() {
			@Override
			public void imageLoaded(Bitmap imageDrawable,String imageUrl) {
				ImageView image_tag = (ImageView)listview.findViewWithTag(imageUrl);
				if (image_tag != null && imageDrawable != null) {
					image_tag.setImageBitmap(imageDrawable);
	                BitmapDrawable bd = (BitmapDrawable) holder.img.getDrawable();
	                Bitmap bm = bd.getBitmap();
	                int bheight = bm.getHeight();
	                int bwidth = bm.getWidth();
	                // The view is resized to the screen width while keeping the bitmap's aspect
	                // ratio. For example, a bitmap 400 wide and 600 high gives a ratio of 1.5, so
	                // on a 1080-pixel-wide screen the height is 1620.
	                double ratio= (double)bheight/(double)bwidth;
	                //根据手机屏幕的宽度，得到对应的高度
	                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	                int width = wm.getDefaultDisplay().getWidth(); 
	                double height = width*ratio;
	                holder.img.setLayoutParams(new LinearLayout.LayoutParams(width,(int)height));
				}			
			}
		}, null);		
		if (cacheImg != null) {
			holder.img.setImageBitmap(cacheImg);
            // Same width-based scaling as in the callback, applied to a bitmap that was available
            // right away.
            BitmapDrawable bd = (BitmapDrawable) holder.img.getDrawable();
            Bitmap bm = bd.getBitmap();
            int bheight = bm.getHeight();
            int bwidth = bm.getWidth();
            double ratio= (double)bheight/(double)bwidth;
            //根据手机屏幕的宽度，得到对应的高度
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth(); 
            double height = (double)width*ratio;
            holder.img.setLayoutParams(new LinearLayout.LayoutParams(width,(int)height));
			
		} else{
			holder.img.setImageResource(R.drawable.default_img);
		}
		
		return view;
	}

	class Holder {
		private ImageView img;
	}
	
}
