/*
 * A View holding one bitmap plus a Matrix of gesture changes. onDraw applies that matrix first and
 * then the fit-and-centre placement, so drags, pinches and turns act in view coordinates on the
 * already fitted image. onTouchEvent folds each move into the matrix with post-operations, keeping
 * the last position, spacing and angle so that each event adds only its change. The brightness
 * colour filter sits on the Paint and acts at draw time, so the bitmap's pixels never change.
 */
package com.sydetec.webprofilephotomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One image layer of Add_Effect. The bitmap is drawn fitted in the view; one finger drags it, two
 * fingers scale and rotate it about their midpoint.
 */
public class SandboxView extends View {
	final Bitmap bitmap;
	/**
	 * Accumulates every gesture; it starts as identity, so the first draw shows the bitmap just
	 * fitted.
	 */
	private final Matrix transform = new Matrix();
	/**
	 * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled or rotated.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY, lastSpacing, lastAngle;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	/** Adds progress, from -255 to 255, to each colour channel of the drawn bitmap. */
	public void setBrightProgress(int progress) {
		// The fifth column is an offset on the 0..255 scale, and results are clamped; for example
		// progress 100 turns red 0x40 into 0xA4. Each call replaces the previous filter rather
		// than adding to it.
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				1, 0, 0, 0, progress,
				0, 1, 0, 0, progress,
				0, 0, 1, 0, progress,
				0, 0, 0, 1, 0 })));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fit factor is the smaller ratio, so the whole bitmap fits; for example a 1000×500
		// bitmap in a 500×500 view gets 0.5 and is drawn at 500×250.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		canvas.save();
		// Concatenated before the fit steps, so the gesture matrix works in view pixels and its
		// pivots are the fingers' screen positions.
		canvas.concat(transform);
		// Centres the scaled bitmap; in the example above the top gap is (500 - 250) / 2 = 125.
		canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpacing = spacing(event);
			lastAngle = angle(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays carries on dragging from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float spacing = spacing(event), angle = angle(event);
				float midX = (event.getX(0) + event.getX(1)) / 2;
				float midY = (event.getY(0) + event.getY(1)) / 2;
				if (lastSpacing > 0) {
					// The pivot is the fingers' midpoint, so the image grows around them; for
					// example a spacing going from 100 to 120 scales by 1.2. The step is skipped
					// when the previous spacing was 0, avoiding a division by zero.
					transform.postScale(spacing / lastSpacing, spacing / lastSpacing, midX, midY);
				}
				// Turns by the change in angle of the line between the fingers; for example going
				// from 10 to 25 turns by 15 degrees about the midpoint.
				transform.postRotate(angle - lastAngle, midX, midY);
				lastSpacing = spacing;
				lastAngle = angle;
			} else {
				// Added after the scale and rotation already in the matrix, so a drag moves the
				// image by exactly the finger's travel on screen.
				transform.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		return true;
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static float angle(MotionEvent event) {
		// atan2 gives -180 to 180 degrees for the line from the first pointer to the second; with
		// y growing downward, a clockwise turn increases it.
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
				event.getX(1) - event.getX(0)));
	}
}
