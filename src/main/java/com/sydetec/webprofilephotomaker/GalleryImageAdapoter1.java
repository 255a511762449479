/*
 * Adapter for a Gallery that shows each Glob.frame drawable as a 120×120 thumbnail. Position is
 * used as both item and id.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryImageAdapoter1 extends BaseAdapter {

	private Context fcontext;

	public GalleryImageAdapoter1(Context mcontext) {
		fcontext = mcontext;

	}

	public int getCount() {
		return Glob.frame.length;
	}

	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;

	}

	public View getView(int pos1, View convertView, ViewGroup parent) {
		// Creates a fresh ImageView on every call instead of reusing convertView. FIT_XY stretches
		// each frame to fill the padded square.
		ImageView iv = new ImageView(fcontext);
		iv.setImageResource(Glob.frame[pos1]);
		iv.setLayoutParams(new Gallery.LayoutParams(120, 120));
		iv.setPadding(5, 5, 5, 5);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;

	}

}
