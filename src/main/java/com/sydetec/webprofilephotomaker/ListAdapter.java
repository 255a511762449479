/*
 * Adapter over asset font paths. getItem returns the path, and getView builds a fresh TextView
 * whose typeface is loaded from that asset and whose label carries the row's 1-based number.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Font list of the text dialog: one row per font file in assets, showing a sample in that font.
 * The position is the index into the font names.
 */
public class ListAdapter extends BaseAdapter {
	private Context context;
	private String[] fonts;

	public ListAdapter(Context context, String[] fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	public int getCount() {
		return fonts.length;
	}

	public Object getItem(int position) {
		return fonts[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		// Labels count from 1: position 0 shows "Profile Photo 1".
		tv.setText("Profile Photo " + (position + 1));
		// Each entry is used as a path inside assets, and the row's sample is drawn in the font
		// loaded from it.
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
		tv.setTextSize(24);
		tv.setTextColor(Color.BLACK);
		tv.setPadding(16, 16, 16, 16);
		return tv;
	}
}
