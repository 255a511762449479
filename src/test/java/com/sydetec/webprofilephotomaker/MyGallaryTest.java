/*
 * Robolectric tests of the My Work screen. Each test mounts external storage and points at the
 * Glob.app_name folder. save writes one-colour 20×20 PNGs there before the activity is built,
 * since the activity lists the folder when it is created. The checks compare the shown picture's
 * top-left pixel with each file's, so they follow the order listFiles returns rather than the
 * names.
 */
package com.sydetec.webprofilephotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyGallaryTest {
	private File folder;

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
	}

	/** Saves a picture as Final_activity does, into the folder that it builds. */
	private void save(String name, int colour) throws Exception {
		// mkdirs creates the folder on the first save and does nothing once it exists.
		folder.mkdirs();
		Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static int colourOf(File file) {
		// With one-colour pictures, the top-left pixel stands for the whole image.
		return BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0);
	}

	private static int shownColour(MyGallary_Activity activity) {
		return ((BitmapDrawable) activity.fullimageview.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void savedPicturesShowShareAndDelete() throws Exception {
		save("profie_maker 1.png", Color.RED);
		save("profie_maker 2.png", Color.BLUE);
		// The checks below treat files[i] as gallery position i, the order the activity sees too.
		File[] files = folder.listFiles();
		MyGallary_Activity activity = Robolectric.buildActivity(MyGallary_Activity.class).setup().get();
		// The first file is shown full size as soon as the screen opens.
		assertEquals(colourOf(files[0]), shownColour(activity));
		assertEquals(View.VISIBLE, activity.bottumbar.getVisibility());

		// Tapping position 1 switches the large view to the second file.
		activity.gallerry.performItemClick(null, 1, 1);
		assertEquals(colourOf(files[1]), shownColour(activity));

		activity.findViewById(R.id.btnshare).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The share Uri is the selected file's own path, not a copy.
		assertEquals(Uri.fromFile(files[1]), sent.getParcelableExtra(Intent.EXTRA_STREAM));

		activity.findViewById(R.id.btndelete).performClick();
		// byes confirms the delete dialog, and only the shown file is removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.byes).performClick();
		assertFalse(files[1].exists());
		assertTrue(files[0].exists());
	}

	@Test
	public void emptyFolderShowsPlaceholder() {
		MyGallary_Activity activity = Robolectric.buildActivity(MyGallary_Activity.class).setup().get();
		// With no pictures the placeholder shows and the bottom bar is gone, leaving no share or
		// delete to tap.
		assertEquals(View.VISIBLE, activity.noimageavalible.getVisibility());
		assertEquals(View.GONE, activity.bottumbar.getVisibility());
	}

	@Test
	public void unmountedStorageSaysSo() throws Exception {
		// Unmounted before the build, so the activity sees no storage as it starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MyGallary_Activity activity = Robolectric.buildActivity(MyGallary_Activity.class).setup().get();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.noimageavalible.getVisibility());
	}
}
