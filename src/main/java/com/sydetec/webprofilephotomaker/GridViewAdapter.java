/*
 * Decodes every saved image into a down-sampled thumbnail up front and hands out an ImageView for
 * each. getCount follows the thumbnail array while getView reads names at the same position, so
 * names must be at least as long as paths.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Thumbnails of the saved pictures for My Work's gallery. They are decoded at a quarter of their
 * size when the adapter is made, so MyGallary_Activity makes it off the UI thread.
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private String[] names;
	private Bitmap[] thumbnails;

	public GridViewAdapter(Context context, String[] paths, String[] names) {
		this.context = context;
		this.names = names;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is decoded at a quarter of its size, so a 400×400 file yields a 100×100
		// bitmap, a sixteenth of the pixels.
		options.inSampleSize = 4;
		thumbnails = new Bitmap[paths.length];
		for (int i = 0; i < paths.length; i++) {
			thumbnails[i] = BitmapFactory.decodeFile(paths[i], options);
		}
	}

	public int getCount() {
		return thumbnails.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(context);
		iv.setImageBitmap(thumbnails[position]);
		iv.setContentDescription(names[position]);
		// Sets a 100 by 100 pixel cell, and CENTER_CROP fills the square and cuts off what
		// overflows.
		iv.setLayoutParams(new Gallery.LayoutParams(100, 100));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return iv;
	}
}
