/*
 * Robolectric tests of the effects screen and of the filters it uses. Each test opens a fresh
 * Add_Effect on an 8×8 photo of one colour, which is placed in Glob before the activity is built,
 * and waits for its layout to have a size, because layers arrive through the main looper.
 * applyEffect taps an effect thumbnail and waits for a new layer. centreOf draws a view into a
 * bitmap and reads its middle pixel, so the checks see what the screen shows, paint filters
 * included.
 */
package com.sydetec.webprofilephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddEffectTest {
	/**
	 * Adding 100 leaves every channel of this colour below 255, so no clamping shows in the
	 * brightness check.
	 */
	private static final int PHOTO = Color.rgb(0x40, 0x60, 0x80);
	private Add_Effect activity;

	@Before
	public void open() throws Exception {
		Glob.bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Glob.bmp.eraseColor(PHOTO);
		// original is the same bitmap, as Start_Activity leaves it after a crop.
		Glob.original = Glob.bmp;
		// Frame 1 stands for the first frame tapped in MainActivity; the done test reads
		// Glob.frame[0] for it.
		Glob.frame_pos = 1;
		activity = Robolectric.buildActivity(Add_Effect.class).setup().get();
		// rlsave gets a width only after layout, which the looper has to run first.
		Host.waitFor(() -> activity.rlsave.getWidth() > 0);
	}

	/** Taps the effect thumbnail at that position and waits for the layer that it shows. */
	private SandboxView applyEffect(int position) throws Exception {
		// Kept so the wait can tell the new layer from the one already shown.
		View shown = activity.view;
		activity.scrol_effect.performItemClick(null, position, position);
		// Also waits for a width, because a view without layout would draw nothing for centreOf.
		Host.waitFor(() -> activity.view != shown && activity.view.getWidth() > 0);
		return activity.view;
	}

	private static int centreOf(View view) {
		Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		// For a square photo fitted and centred, the middle pixel always falls on the photo,
		// whatever the view's proportions.
		return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	@Test
	public void invertThumbnailReplacesLayerWithInvertedOne() throws Exception {
		// Position 0 first, then 3: the checks below show that the invert layer replaces the
		// earlier layer rather than stacking on it.
		applyEffect(0);
		SandboxView layer = applyEffect(3);
		// Inverting 0x40, 0x60, 0x80 gives 255 minus each: 0xBF, 0x9F, 0x7F.
		assertEquals(Color.rgb(0xBF, 0x9F, 0x7F), layer.bitmap.getPixel(4, 4));
		assertEquals(1, activity.ivrotate.getChildCount());
		assertSame(layer, activity.ivrotate.getChildAt(0));
	}

	@Test
	public void filtersFollowTheirRules() {
		// Two pixels in one row: (10, 128, 250) sits near both ends of the range, and (200, 100,
		// 40) shows clamping and rounding in other channels.
		Bitmap src = Bitmap.createBitmap(new int[] { Color.rgb(10, 128, 250), Color.rgb(200, 100, 40) },
				2, 1, Bitmap.Config.ARGB_8888);
		assertEquals(Color.rgb(245, 127, 5), ApplyFilter.applyInvertEffect(src).getPixel(0, 0));
		// Blue 250 + 80 = 330 clamps to 255, while red and green become 90 and 208.
		assertEquals(Color.rgb(90, 208, 255), ApplyFilter.applyBrightnessEffect(src, 80).getPixel(0, 0));
		// Type 1 is red: 10 × 1.4 = 14 here, and 200 × 1.4 = 280 clamps to 255 in the next check.
		assertEquals(Color.rgb(14, 128, 250), ApplyFilter.applyBoostEffect(src, 1, 40).getPixel(0, 0));
		assertEquals(Color.rgb(255, 100, 40), ApplyFilter.applyBoostEffect(src, 1, 40).getPixel(1, 0));
		assertEquals(Color.rgb(200, 140, 40), ApplyFilter.applyBoostEffect(src, 2, 40).getPixel(1, 0));
		// A factor of 255 saturates red 10 at 255, and factors of 0.0 zero green and blue.
		assertEquals(Color.rgb(255, 0, 0), ApplyFilter.applyColorFilterEffect(src, 255, 0.0, 0.0).getPixel(0, 0));
		// Factor 1.21: red 10 comes out near -15 and clamps to 0, green 128 stays 128, and blue
		// 250 comes out near 276 and clamps to 255.
		assertEquals(Color.rgb(0, 128, 255), ApplyFilter.applyContrastEffect(src, 10).getPixel(0, 0));
		assertEquals(Color.rgb(215, 94, 22), ApplyFilter.applyContrastEffect(src, 10).getPixel(1, 0));
		// Yellow has no blue bits, so blue 250 becomes 0 while red and green pass through.
		assertEquals(Color.rgb(10, 128, 0), ApplyFilter.applyShadingFilter(src, Color.YELLOW).getPixel(0, 0));
		// With offset 32: 200 becomes 192, 100 becomes 96 and 40 becomes 32.
		assertEquals(Color.rgb(192, 96, 32), ApplyFilter.applyDecreaseColorDepthEffect(src, 32).getPixel(1, 0));

		float[] hsv = new float[3];
		Color.colorToHSV(ApplyFilter.applyTintEffect(src, 100).getPixel(1, 0), hsv);
		// The hue of (200, 100, 40) is (100 - 40) / (200 - 40) × 60 = 22.5 degrees; adding 100
		// gives 122.5, within 1 to allow for rounding back to bytes.
		assertEquals(22.5 + 100, hsv[0], 1);
		Color.colorToHSV(ApplyFilter.applyTintEffect(src, 350).getPixel(1, 0), hsv);
		// 22.5 + 350 = 372.5 wraps through the modulo to 12.5.
		assertEquals(22.5 + 350 - 360, hsv[0], 1);

		int flea = ApplyFilter.applyFleaEffect(src).getPixel(0, 0);
		// OR can only set bits, so every bit of the source pixel survives in the result.
		assertEquals(src.getPixel(0, 0), flea & src.getPixel(0, 0));
		// The random colour is masked to 24 bits, so the source's full alpha is kept.
		assertEquals(255, Color.alpha(flea));

		// The source still holds its first pixel after all these calls, so none of them wrote to
		// it.
		assertEquals(Color.rgb(10, 128, 250), src.getPixel(0, 0));
		assertEquals(2, ApplyFilter.applyInvertEffect(src).getWidth());
	}

	@Test
	public void barsChangeNewestLayer() throws Exception {
		View first = activity.ivrotate.getChildAt(0);
		SandboxView newest = applyEffect(0);
		// The bar's progress is offset by 255, so 355 adds 100 to each channel, as the next check
		// expects.
		activity.skbrightness.setProgress(255 + 100);
		// Progress 25 reads back as alpha 0.25, so this bar works in hundredths.
		activity.sopacity.setProgress(25);
		assertEquals(Color.rgb(0x40 + 100, 0x60 + 100, 0x80 + 100), centreOf(newest));
		assertEquals(0.25f, newest.getAlpha(), 0.001f);
		// The first layer, drawn on its own, is unchanged by both bars, so the bars act only on
		// the newest layer.
		assertEquals(PHOTO, centreOf(first));
		assertEquals(1f, first.getAlpha(), 0);
	}

	@Test
	public void doneOpensFinalWithFrameOverPhoto() throws Exception {
		activity.findViewById(R.id.framedone).performClick();
		assertEquals(Final_activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), Glob.frame[0]);
		assertEquals(activity.rlsave.getWidth(), Glob.bitmap.getWidth());
		// Near the corner the frame covers the photo, so the pixel there matches the frame's own
		// corner.
		assertEquals(frame.getPixel(0, 0), Glob.bitmap.getPixel(2, 2));
		// In the middle the frame lets the photo through, so the photo's colour shows unchanged.
		assertEquals(PHOTO, Glob.bitmap.getPixel(Glob.bitmap.getWidth() / 2, Glob.bitmap.getHeight() / 2));
		// The capture must be its own object, not rlsave's drawing cache.
		assertNotSame(activity.rlsave.getDrawingCache(), Glob.bitmap);

		// Back on this screen, an effect still runs on the photo, not on the framed capture.
		assertEquals(8, applyEffect(3).bitmap.getWidth());
	}
}
