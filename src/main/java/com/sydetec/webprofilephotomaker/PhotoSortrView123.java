/*
 * A View that keeps a list of drawables and draws each one in list order, centred on the view's
 * centre plus its own offset and sized by its own scale. ACTION_DOWN picks one sticker. Later
 * moves shift it by the finger's travel, or scale it by the ratio of the two-finger spacing. lastX
 * and lastY are refreshed after every event, so each move applies only the change since the
 * previous event.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Text stickers drawn over the final photo. Each starts centred; one finger drags the sticker under
 * it, two fingers scale it.
 */
public class PhotoSortrView123 extends View {

	/** A sticker's place is its centre's offset from the view's centre. */
	static class Sticker {
		final Drawable drawable;
		/**
		 * scale multiplies the drawable's intrinsic size; 1 draws it at its own size.
		 */
		float offsetX, offsetY, scale = 1;

		Sticker(Drawable drawable) {
			this.drawable = drawable;
		}
	}

	/**
	 * Draw order is list order, so later entries cover earlier ones.
	 */
	final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	private Sticker touched;
	private float lastX, lastY, lastSpacing;

	public PhotoSortrView123(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadText(Context context, Drawable drawable) {
		stickers.add(new Sticker(drawable));
		invalidate();
	}

	public void removeImages() {
		stickers.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Sticker s : stickers) {
			// For example a 200×80 drawable at scale 1.5 gets half-sizes 150 and 60.
			int halfWidth = (int) (s.drawable.getIntrinsicWidth() * s.scale / 2);
			int halfHeight = (int) (s.drawable.getIntrinsicHeight() * s.scale / 2);
			int x = (int) (getWidth() / 2 + s.offsetX), y = (int) (getHeight() / 2 + s.offsetY);
			// Bounds are set here on every draw, and ACTION_DOWN hit-tests against these same
			// bounds, so a sticker that has not yet been drawn cannot be picked.
			s.drawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
			s.drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Cleared first, so a press on empty space moves nothing rather than the sticker from
			// the previous gesture.
			touched = null;
			// The topmost sticker under the finger, the last one drawn, is taken.
			for (Sticker s : stickers) {
				if (s.drawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
					touched = s;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records the starting spacing, so the first two-finger move scales relative to it.
			lastSpacing = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched == null) {
				break;
			}
			if (event.getPointerCount() > 1) {
				float spacing = spacing(event);
				// Skips the division when the previous spacing is 0; for example a spacing of 100
				// followed by 150 multiplies scale by 1.5.
				if (lastSpacing > 0) {
					touched.scale *= spacing / lastSpacing;
				}
				lastSpacing = spacing;
			} else {
				touched.offsetX += event.getX() - lastX;
				touched.offsetY += event.getY() - lastY;
			}
			invalidate();
			break;
		}
		// Updated on every action, including a second finger's pointer-down, so a one-finger drag
		// resumes from the latest position.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	private static float spacing(MotionEvent event) {
		// The distance between the first two pointers; it is called only on events with at least
		// two pointers down.
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}
}
