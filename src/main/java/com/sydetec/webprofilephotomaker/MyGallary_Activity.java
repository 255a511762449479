/*
 * Browses the images saved in the Glob.app_name folder on external storage. onCreate lists the
 * folder into parallel path and name arrays and shows the first entry full size, or an empty-state
 * view when there is none. Mywork then builds a GridViewAdapter over those arrays and attaches it
 * to the Gallery. imagepostion tracks the image shown, and share and delete both act on that
 * index. Deleting reopens the activity so the list is rebuilt.
 */
package com.sydetec.webprofilephotomaker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyGallary_Activity extends Activity {
	GridViewAdapter adapter;
	Gallery gallerry;
	File file;
	/**
	 * Index into FilePathStrings of the image in the full view. It starts at 0 and changes only in
	 * zoomImage.
	 */
	int imagepostion;
	/**
	 * Parallel to listFile, index for index. The Gallery's click positions index these arrays, so
	 * the adapter must keep the same order.
	 */
	private String FilePathStrings[];
	private String FileNameStrings[];
	private File[] listFile;
	ArrayList<String> imageList = new ArrayList<String>();
	ImageView back, home, shareimage, deleteimage, noimageavalible;
	RelativeLayout bottumbar;
	ImageView fullimageview;
	AdRequest adRequest;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygallary_activity);
		try {
			adRequest = new AdRequest.Builder().build();
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				};
				public void onAdFailedToLoad(int errorCode) {
	            };
			});
		} catch (Exception e) {
		}
		/* Activity Id */
		noimageavalible = findViewById(R.id.noimageavalible);
		bottumbar = findViewById(R.id.bottumbar);
		back = findViewById(R.id.btnback);
		home = findViewById(R.id.btnhome);
		shareimage = findViewById(R.id.btnshare);
		deleteimage = findViewById(R.id.btndelete);
		fullimageview = findViewById(R.id.fullimage);
		gallerry = findViewById(R.id.mygallary);
		/* Activity Coding */
		/*
		 * The saved images are read from the "Profile Photo Maker" folder,
		 * which is created if it doesn't exist yet.
		 */

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		} else {

			// The folder Final_activity saves into, built the same way from Glob.app_name.
			file = new File(Environment.getExternalStorageDirectory() + "/" + Glob.app_name);
			file.mkdirs();
		}

		// When storage is not mounted, file stays null and this block is skipped, so listFile
		// stays null and the empty state below is shown.
		if (file != null && file.isDirectory()) {
			listFile = file.listFiles();
			FilePathStrings = new String[listFile.length];
			FileNameStrings = new String[listFile.length];

			for (int i = 0; i < listFile.length; i++) {

				FilePathStrings[i] = listFile[i].getAbsolutePath();
				FileNameStrings[i] = listFile[i].getName();
			}

		}
		// Hiding the bottom bar when the list is empty keeps share and delete from indexing empty
		// arrays.
		if (listFile == null || listFile.length == 0) {
			noimageavalible.setVisibility(View.VISIBLE);
			bottumbar.setVisibility(View.GONE);
		} else {

			imagepostion = 0;
			// Decodes the file at full size with no sampling. Any file in the folder is listed,
			// not only images.
			Bitmap bmp = BitmapFactory.decodeFile(FilePathStrings[imagepostion]);
			fullimageview.setScaleType(ScaleType.FIT_XY);
			fullimageview.setImageBitmap(bmp);
			noimageavalible.setVisibility(View.GONE);
			bottumbar.setVisibility(View.VISIBLE);
		}

		// Runs even when the folder is empty; any exception from building the adapter is swallowed
		// inside the task.
		new Mywork().execute();
		/*
		 * When an image in the gallery is clicked, it is shown in the full
		 * image view.
		 */

		gallerry.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				zoomImage(position);
			}
		});
		shareimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// Shares the file under the current selection as a file URI.
				Uri screenshotUri = Uri.fromFile(new File(FilePathStrings[imagepostion]));
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_TEXT, "Flower Photo Frame:"
						+ Glob.package_name);
				intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

				Intent openInChooser = Intent.createChooser(intent, "Share image using");
				startActivity(openInChooser);

			}
		});

		deleteimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dia = new Dialog(MyGallary_Activity.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dia.setCancelable(true);
				dia.setContentView(R.layout.delete_mywork_dialog);
				Button byes = dia.findViewById(R.id.byes);
				Button bno = dia.findViewById(R.id.bno);

				byes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// After the delete, the activity is started again and this one closed, so the
						// list is rebuilt.
						// The scan broadcast for the removed path lets the media store drop it.
						Intent i = new Intent(getApplicationContext(),
								MyGallary_Activity.class);
						// Order matters: the file is deleted, a new instance is started to rebuild
						// the list, a scan is sent for the removed path, and then this instance is
						// closed.
						File file = new File(
								FilePathStrings[imagepostion]);
						file.delete();
						startActivity(i);
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(file);
						mediaScanIntent.setData(contentUri);
						getApplicationContext().sendBroadcast(mediaScanIntent);
						dia.dismiss();
						finish();

					}
				});

				bno.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});
				dia.show();

			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent j = new Intent(getApplicationContext(),
						Start_Activity.class);
				// Back and home do the same thing: go to Start_Activity with CLEAR_TOP, then
				// finish.
				j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(j);
				finish();
			}

		});

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent j = new Intent(getApplicationContext(),
						Start_Activity.class);
				j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(j);
				finish();
			}

		});

	}

	/**
	 * The progress dialog is shown on the UI thread before the work starts. The adapter is built
	 * off the UI thread and attached to the Gallery back on the UI thread in onPostExecute.
	 */
	private class Mywork extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(MyGallary_Activity.this,
					"Loding Image", "Please wait...", true);
			super.onPreExecute();
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
		@Override
		protected Void doInBackground(Void... params) {

			try {
				adapter = new GridViewAdapter(MyGallary_Activity.this,
						FilePathStrings, FileNameStrings);
				gallerry.setSpacing(2);

			} catch (IllegalStateException e) {
			} catch (NumberFormatException e1) {
			} catch (NullPointerException e2) {
			} catch (Exception e3) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before setAdapter, so the dialog closes even if attaching the adapter
			// fails.
			progressDialog.dismiss();
			try {
				gallerry.setAdapter(adapter);
			} catch (IllegalStateException e) {
			} catch (NumberFormatException e1) {
			} catch (NullPointerException e2) {
			} catch (Exception e3) {
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Updating imagepostion here makes share and delete follow the last image clicked.
	 */
	private void zoomImage(int position) {

		imagepostion = position;
		Bitmap bmp = BitmapFactory.decodeFile(FilePathStrings[imagepostion]);
		fullimageview.setImageBitmap(bmp);

	}

	/**
	 * Leaves for Start_Activity rather than the previous screen, with CLEAR_TOP.
	 */
	public void onBackPressed() {
		Intent j = new Intent(getApplicationContext(), Start_Activity.class);
		j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(j);
		finish();
	}
}
