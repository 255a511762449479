/*
 * Drives the app's screens under Robolectric with no device: the splash hands over to the start
 * screen, a picked photo goes through the crop screen to the frame picker, a cancelled pick stops
 * there, and a tapped frame opens the effects screen showing that frame. Each test builds an
 * activity, reads the intent it started from its shadow, and feeds clicks or results back by hand.
 * Glob's static fields carry the bitmap and frame position from screen to screen, so the checks on
 * them depend on the steps run before.
 */
package com.sydetec.webprofilephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void splashOpensStartScreen() throws Exception {
		AutoSplashActivity splash = Robolectric.buildActivity(AutoSplashActivity.class).setup().get();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// finds it.
		Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(Start_Activity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedAndCroppedPhotoReachesFramePicker() throws Exception {
		// 60 x 40, red on the left half and green on the right: the centred square is x 10 to 49.
		int[] pixels = new int[60 * 40];
		for (int i = 0; i < pixels.length; i++) {
			// i % 60 is the column, so columns 0 to 29 are red and 30 to 59 green.
			pixels[i] = i % 60 < 30 ? Color.RED : Color.GREEN;
		}
		Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
		// A file in the cache folder gives a plain file Uri that the crop screen can open through
		// the content resolver.
		File photo = new File(start.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(pixels, 60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		start.findViewById(R.id.btnstart).performClick();
		Intent pick = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick intent the way a gallery would, with the PNG's file Uri as the data.
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropRequest = shadowOf(start).getNextStartedActivity();
		// The crop request goes to CropImage unchanged, so its data Uri is the photo the crop
		// screen loads.
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
		// button1 is Save; with no drag the box is still the centred 40 x 40 square, which is
		// written out and returned with RESULT_OK.
		crop.findViewById(android.R.id.button1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The crop result is fed back under the same request intent, as if the crop screen had
		// returned to the start screen.
		shadowOf(start).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

		assertEquals(MainActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		// The side is min(60, 40) = 40 and the box starts at (60 - 40) / 2 = 10.
		assertEquals(40, Glob.bmp.getWidth());
		assertEquals(40, Glob.bmp.getHeight());
		// Crop column 19 is photo column 29, the last red one, and crop column 20 is photo column
		// 30, the first green one.
		assertEquals(Color.RED, Glob.bmp.getPixel(19, 20));
		assertEquals(Color.GREEN, Glob.bmp.getPixel(20, 20));
		// The same bitmap object must sit in both fields, not a copy.
		assertSame(Glob.bmp, Glob.original);
	}

	@Test
	public void cancelledPickOpensNothing() {
		Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
		start.findViewById(R.id.btnstart).performClick();
		Intent pick = shadowOf(start).getNextStartedActivity();
		shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// Null means the start screen started nothing after the cancelled pick.
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}

	@Test
	public void tappedFrameOpensEffectsWithThatFrame() {
		// Gives MainActivity a photo without running the pick and crop flow first.
		Glob.bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.gallery.performItemClick(null, 4, 4);
		// frame_pos is one more than the tapped position 4, while the frame drawn below is still
		// Glob.frame[4].
		assertEquals(5, Glob.frame_pos);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Add_Effect.class.getName(), next.getComponent().getClassName());

		Add_Effect effects = Robolectric.buildActivity(Add_Effect.class, next).setup().get();
		Bitmap shown = ((BitmapDrawable) effects.mainfram.getDrawable()).getBitmap();
		assertTrue(BitmapFactory.decodeResource(main.getResources(), Glob.frame[4]).sameAs(shown));
		// Checking the neighbouring frame shows the match picks out one frame and is not passed by
		// every frame.
		assertFalse(BitmapFactory.decodeResource(main.getResources(), Glob.frame[3]).sameAs(shown));
	}
}
