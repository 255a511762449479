// Stand-in for the simple crop image library, which no registry here serves. It shows the photo
// whose Uri is the intent's data with a square crop box, as large as the photo allows, that one
// finger drags. Save (android.R.id.button1) cuts that square out, writes it to the cache folder
// and hands back its file Uri with RESULT_OK; Cancel (android.R.id.button2) or the back key hands
// back nothing. Started with no photo, it finishes at once.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImage extends Activity {

	private Bitmap photo;
	private float boxLeft, boxTop, side;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			photo = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			photo = null;
		}
		if (photo == null) {
			finish();
			return;
		}
		side = Math.min(photo.getWidth(), photo.getHeight());
		boxLeft = (photo.getWidth() - side) / 2;
		boxTop = (photo.getHeight() - side) / 2;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new CropView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(button(android.R.id.button1, "Save", v -> save()));
		buttons.addView(button(android.R.id.button2, "Cancel", v -> finish()));
		layout.addView(buttons);
		setContentView(layout);
	}

	private Button button(int id, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void save() {
		Bitmap square = Bitmap.createBitmap(photo, Math.round(boxLeft), Math.round(boxTop), (int) side, (int) side);
		File file = new File(getCacheDir(), "crop.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			square.compress(Bitmap.CompressFormat.PNG, 100, out);
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Draws the photo fitted in the view and the crop box over it; a drag moves the box. */
	private class CropView extends View {
		private final Paint boxPaint = new Paint();
		private float scale, left, top, lastX, lastY;

		CropView(Context context) {
			super(context);
			boxPaint.setStyle(Paint.Style.STROKE);
			boxPaint.setStrokeWidth(4);
			boxPaint.setColor(Color.YELLOW);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			scale = Math.min((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
			left = (getWidth() - photo.getWidth() * scale) / 2;
			top = (getHeight() - photo.getHeight() * scale) / 2;
			canvas.drawBitmap(photo, null, new RectF(left, top, left + photo.getWidth() * scale, top + photo.getHeight() * scale), null);
			canvas.drawRect(left + boxLeft * scale, top + boxTop * scale, left + (boxLeft + side) * scale, top + (boxTop + side) * scale, boxPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 0) {
				boxLeft = Math.max(0, Math.min(photo.getWidth() - side, boxLeft + (event.getX() - lastX) / scale));
				boxTop = Math.max(0, Math.min(photo.getHeight() - side, boxTop + (event.getY() - lastY) / scale));
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
	}
}
