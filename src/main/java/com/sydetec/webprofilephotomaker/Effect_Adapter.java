/*
 * Supplies the thumbnails for the effect list from Glob.imgid2, so list position n shows imgid2[n]
 * and also selects effect n in Add_Effect. The item and its id are both just the position.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class Effect_Adapter extends BaseAdapter {
	private Context mContext;

	public Effect_Adapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		 return Glob.imgid2.length;
		 
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh 100 by 100 pixel ImageView is built on each call, and the recycled view is not used;
	 * FIT_XY stretches every icon to that square.
	 */
	public View getView(int index, View v, ViewGroup vg) {
		ImageView imageView;
		try {

			imageView = new ImageView(mContext);
			imageView.setImageResource(Glob.imgid2[index]);
			imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		} catch (OutOfMemoryError e) {
			// On out-of-memory the error is logged and null is returned for that row.
			imageView = null;
			Log.v("error", e.toString());
		}
		return imageView;
	}

}
