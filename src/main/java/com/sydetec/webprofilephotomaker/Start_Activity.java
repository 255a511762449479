/*
 * Chains two activity results. The gallery pick returns a Uri that is handed to CropImage, and
 * CropImage's result is decoded from its file path into the shared Glob bitmaps before the frame
 * picker opens. The request codes tell the two results apart, and any result other than RESULT_OK
 * with a data Uri ends the chain.
 */
package com.sydetec.webprofilephotomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import eu.janmuller.android.simplecropimage.CropImage;

/**
 * Start screen: pick a photo, which goes through CropImage on its way to the frame picker, or
 * open My Work.
 */
public class Start_Activity extends Activity {
	/**
	 * Request codes for the two steps; they only need to differ from each other.
	 */
	static final int PICK_PHOTO = 1;
	static final int CROP_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);

		findViewById(R.id.btnstart).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK_PHOTO);
			}
		});
		findViewById(R.id.btnmywork).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						MyGallary_Activity.class));
			}
		});
	}

	/**
	 * A picked photo goes to CropImage; the crop comes back as a file Uri and becomes both
	 * Glob.bmp and Glob.original. A cancelled pick or crop leaves this screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both steps need a Uri in the returned Intent, so this one check covers a cancelled or
		// empty result from either.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		if (requestCode == PICK_PHOTO) {
			Intent crop = new Intent(this, CropImage.class);
			crop.setData(data.getData());
			startActivityForResult(crop, CROP_PHOTO);
		} else if (requestCode == CROP_PHOTO) {
			// getPath is read as a filesystem path, so this works only when the crop returns a
			// file Uri.
			Glob.bmp = BitmapFactory.decodeFile(data.getData().getPath());
			// The same object is stored in both fields, so until one of them is reassigned they
			// are the very same bitmap.
			Glob.original = Glob.bmp;
			startActivity(new Intent(this, MainActivity.class));
		}
	}
}
