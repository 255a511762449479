/*
 * A Gallery subclass with only the inflation constructor, so it is made from layouts, not from
 * code with a context alone.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal, scrolling row of adapter items; a tap reaches the OnItemClickListener with its
 * position.
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
