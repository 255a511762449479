/*
 * Robolectric tests of the last screen: text stickers, and saving, sharing and setting the framed
 * picture as wallpaper. Each test mounts external storage, puts a 50×50 one-colour picture in
 * Glob.bitmap, opens Final_activity and waits for layout. addText drives the text dialog as a user
 * would. png and assertComposition check that an output is a PNG as wide as relsave with the
 * photo's colour in the middle, which is how every output path is compared with the screen.
 */
package com.sydetec.webprofilephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
	private static final int PHOTO = Color.rgb(0x30, 0xA0, 0x50);
	private Final_activity activity;

	@Before
	public void open() throws Exception {
		// Mounted so that saves reach external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Set before the build, since the activity takes its picture from Glob.bitmap.
		Glob.bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		Glob.bitmap.eraseColor(PHOTO);
		activity = Robolectric.buildActivity(Final_activity.class).setup().get();
		Host.waitFor(() -> activity.relsave.getWidth() > 0);
	}

	/** Opens the text dialog, types the text and taps the font at that position. */
	private Dialog addText(String text, int font) {
		activity.findViewById(R.id.ivtext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtText)).setText(text);
		((ListView) dialog.findViewById(R.id.list)).performItemClick(null, font, font);
		return dialog;
	}

	/** The PNG's pixels, after checking that it is a PNG. */
	private static Bitmap png(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// decodeFile fills outMimeType from the file's contents, so a non-PNG written under a .png
		// name fails here.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		assertEquals("image/png", options.outMimeType);
		return bitmap;
	}

	private void assertComposition(Bitmap picture) {
		// The output is as wide as relsave, not Glob.bitmap's 50 pixels, so it is the laid-out
		// screen that is captured.
		assertEquals(activity.relsave.getWidth(), picture.getWidth());
		// The photo's colour in the middle shows that nothing was laid over the picture there.
		assertEquals(PHOTO, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
	}

	@Test
	public void textInChosenFontAndColourShowsAsSticker() throws Exception {
		activity.findViewById(R.id.ivtext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bcolor).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// The bars are the children of the picker's custom view. Setting children 1 and 3 to 255
		// and 0, with the rest as they start, gives the red that the drawing check looks for.
		ViewGroup bars = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
		((SeekBar) bars.getChildAt(1)).setProgress(255);
		((SeekBar) bars.getChildAt(3)).setProgress(0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the positive button posted, so the colour reaches the text dialog before the
		// font tap.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) dialog.findViewById(R.id.edtText)).setText("Hi");
		((ListView) dialog.findViewById(R.id.list)).performItemClick(null, 3, 3);
		// The sticker view needs a layout before it can be drawn.
		Host.waitFor(() -> activity.photosorter.getWidth() > 0);

		assertEquals(1, activity.photosorter.stickers.size());
		Bitmap text = ((BitmapDrawable) activity.photosorter.stickers.get(0).drawable).getBitmap();
		Paint paint = new Paint();
		paint.setTextSize(100);
		paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.font[3]));
		// The sticker bitmap's width must equal "Hi" measured at size 100 in font 3, rounded to
		// the nearest pixel; for example 131.6 becomes 132.
		assertEquals((int) (paint.measureText("Hi") + 0.5f), text.getWidth());

		View stickers = activity.photosorter;
		Bitmap drawn = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
		stickers.draw(new Canvas(drawn));
		int red = 0;
		// Scans only the middle row, which a centred sticker has to cross; any pure red pixel
		// there comes from the text.
		for (int x = 0; x < drawn.getWidth(); x++) {
			red += drawn.getPixel(x, drawn.getHeight() / 2) == Color.RED ? 1 : 0;
		}
		assertTrue(red > 0);
	}

	@Test
	public void emptyTextAddsNoSticker() {
		addText("", 0);
		// Empty text is refused with a toast, and no sticker is made.
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.photosorter.stickers.isEmpty());
	}

	@Test
	public void removeClearsTheStickers() {
		addText("A", 0);
		addText("B", 1);
		assertEquals(2, activity.photosorter.stickers.size());
		// One tap removes every sticker, not just the last one.
		activity.findViewById(R.id.ivtextremove).performClick();
		assertTrue(activity.photosorter.stickers.isEmpty());
	}

	@Test
	public void saveWritesPngOfComposition() {
		activity.findViewById(R.id.ivsave).performClick();
		// Saves land in a folder named Glob.app_name at the root of external storage, one file per
		// save.
		File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.app_name).listFiles();
		assertEquals(1, saved.length);
		assertComposition(png(saved[0].getPath()));
	}

	@Test
	public void saveOnUnwritableStorageSaysItFailed() throws Exception {
		// A plain file stands where the folder should be, so the folder cannot be made and the
		// write fails.
		new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile();
		activity.findViewById(R.id.ivsave).performClick();
		assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
		// A failed save sends no broadcast at all.
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void shareSendsTheWrittenPicture() {
		activity.findViewById(R.id.ivshare).performClick();
		// The started activity carries the send Intent in EXTRA_INTENT, as a chooser does.
		Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file Uri, so its path names the written PNG and can be decoded directly.
		assertEquals("file", stream.getScheme());
		assertComposition(png(stream.getPath()));
	}

	@Test
	public void wallpaperIsSetToComposition() {
		activity.findViewById(R.id.ivwallpaper).performClick();
		// Robolectric's wallpaper shadow keeps the bitmap set for the system flag, and it is
		// checked like a saved file.
		assertComposition(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Set As Wallpaper", ShadowToast.getTextOfLatestToast());
	}
}
