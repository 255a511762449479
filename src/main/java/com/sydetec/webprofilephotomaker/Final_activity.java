/*
 * Shows the framed picture held in Glob.bitmap and lets the user lay text over it, then saves,
 * shares or sets the result as wallpaper. Typed text goes through a dialog where a font is picked.
 * addTextBitmap draws it into its own bitmap in the current textColor and hands it to photosorter
 * as a drawable. Save, share and wallpaper each capture relsave's drawing cache, so they record
 * whatever that layout shows at that moment, overlays included. Back and home close this screen
 * and start CropImage or Start_Activity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.sydetec.webprofilephotomaker;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * Final screen. It shows the framed picture from Glob.bitmap, lets the user overlay text rendered
 * into bitmaps, and saves, shares or sets the composed layout as wallpaper.
 */
public class Final_activity extends Activity {
	ImageView ivfinal;
	EditText editAddText;
	Button bcolor;
	PhotoSortrView123 photosorter;
	/* Textfont Arrary */
	int textColor = Color.BLUE;
	/**
	 * Asset file names of the fonts. The font list's adapter is built from this same array, so a
	 * clicked list position is used directly as an index here by addTextBitmap.
	 */
	String font[] = { "a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF", "g.TTF",
			"h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF",
			"o.TTF" };

	/* Back And Home ImageView */
	ImageView back_final, home_final;
	Button btnback, btnhome;

	/* Relative */
	RelativeLayout relsave;

	AdRequest adRequest;
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
		// Any exception while building or loading the ad is swallowed, so the views below are
		// still set up. The listener shows the interstitial as soon as it loads.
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
		ivfinal = findViewById(R.id.ivfinal);
		relsave = findViewById(R.id.rlsave123);
		back_final = findViewById(R.id.ivback_final);
		home_final = findViewById(R.id.ivhome_final);
		photosorter = findViewById(R.id.photosortr123);

		/* Activity All Content */
		ivfinal.setImageBitmap(Glob.bitmap);

		back_final.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					{
						Intent i = new Intent(getApplicationContext(),
								CropImage.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// finish() comes before startActivity so this screen is not left on the
						// back stack; CLEAR_TOP also removes activities above an existing
						// CropImage instance.
						finish();
						startActivity(i);
					}

				} catch (OutOfMemoryError e) {
				} catch (NullPointerException e) {
				} catch (Exception e) {
				}
			}
		});
		home_final.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				{
					Intent i = new Intent(getApplicationContext(),
							Start_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i);
				}
			}
		});

	}

	/**
	 * Dispatches clicks by view id. An id not listed here does nothing; the home case repeats the
	 * home_final listener.
	 */
	public void finalclick(View v) {
		switch (v.getId()) {
		case R.id.ivhome_final:
			Intent i1 = new Intent(getApplicationContext(), Start_Activity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i1);
			break;
		case R.id.ivtext:
			addtext();
			break;
		case R.id.ivtextremove:
			photosorter.removeImages();
			break;
		case R.id.ivsave:
			saveImg();
			break;
		case R.id.ivshare:
			shareImg();
			break;
		case R.id.ivwallpaper:
			wallpaper();
			break;
		}
	}

	/**
	 * Builds a new dialog on each call and stores its text field and color button in fields, so
	 * colorpicker recolors the field of the dialog that is open.
	 */
	private void addtext() {
		try {
			final Dialog dia = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dia.setCancelable(true);
			dia.setContentView(R.layout.text_tab_text_dialog);
			editAddText = dia.findViewById(R.id.edtText);
			Button bclose = dia.findViewById(R.id.btnClose);
			bcolor = dia.findViewById(R.id.bcolor);
			editAddText.setTextColor(textColor);
			bcolor.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					colorpicker();
				}
			});
			bclose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dia.cancel();
				}
			});
			ListAdapter adp = new ListAdapter(this, font);
			ListView list = dia.findViewById(R.id.list);
			list.setAdapter(adp);
			list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					// Empty text only shows a toast and adds no bitmap. In both cases photosorter
					// is made visible and the dialog closes.
					if (editAddText.getText().toString().equals("")) {
						Toast.makeText(Final_activity.this, "Add Text", Toast.LENGTH_SHORT)
								.show();
					} else {
						addTextBitmap(editAddText.getText().toString(), pos);
					}
					if (photosorter.getVisibility() == View.GONE) {
						photosorter.setVisibility(View.VISIBLE);

					}
					dia.cancel();
				}
			});
			dia.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Renders at size 100 into a bitmap fitted to the text. For example, if measureText is 240.3,
	 * ascent is -92.8 and descent is 24.4, then width = 240, baseline = 93 and height = (int)(24.4
	 * + 93 + 50) = 167, leaving 50 spare pixels below the descent. The caller filters out empty
	 * text, which would give width 0, and createBitmap rejects a zero width.
	 */
	private void addTextBitmap(String text, int pos) {
		Typeface typ = Typeface.createFromAsset(getAssets(), font[pos]);
		Paint paint = new Paint();
		paint.setTextSize(100);
		paint.setTypeface(typ);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(textColor);

		int width = (int) (paint.measureText(text) + 0.5f);
		float baseline = (int) (-paint.ascent() + 0.5f);
		int height = (int) (paint.descent() + baseline + 50f);
		Bitmap image = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		Drawable d = new BitmapDrawable(getResources(), image);
		photosorter.loadText(this, d);
	}

	/**
	 * Opens with the current textColor. OK updates both the open dialog's field and textColor,
	 * while cancel leaves both unchanged. editAddText must already be set by addtext.
	 */
	public void colorpicker() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor,
				new OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						editAddText.setTextColor(color);
						textColor = color;
					}
				});
		dialog.show();
	}

	/**
	 * The wallpaper gets the layout capture as it is, and the screen size is passed only as the
	 * desired wallpaper dimensions. On an IOException only the stack trace is printed and no toast
	 * appears.
	 */
	private void wallpaper() {
		relsave.setDrawingCacheEnabled(true);
		Bitmap bp = relsave.getDrawingCache();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WallpaperManager wallpapermanager = WallpaperManager.getInstance(this);
		try {
			wallpapermanager.setBitmap(bp);
			wallpapermanager.suggestDesiredDimensions(dm.widthPixels, dm.heightPixels);
			Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT)
					.show();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * The millisecond timestamp gives each save a new name, so earlier saves are kept. The file
	 * goes into the Glob.app_name folder that MyGallary_Activity lists.
	 */
	private void saveImg() {
		relsave.setDrawingCacheEnabled(true);
		Bitmap bitmap = relsave.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();
		long timestamp = System.currentTimeMillis();
		File file = new File(myDir, "profie_maker " + timestamp + ".png");
		if (file.exists())
			file.delete();
		try {
			if (!file.exists())
				file.createNewFile();
			try (FileOutputStream ostream = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument of 10 is ignored and the output is at
				// full quality.
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}
			relsave.setDrawingCacheEnabled(false);
			Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only runs after a successful write, because the catch returns. The scan broadcast makes
		// the new file visible to media apps.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);

	}

	/**
	 * Writes to one fixed file name, replacing the previous share. That file sits in the gallery
	 * folder, so it also appears in MyGallary_Activity.
	 */
	private void shareImg() {
		relsave.setDrawingCacheEnabled(true);
		Bitmap bitmap = relsave.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();
		File file = new File(myDir, "profie_maker " + ".png");
		if (file.exists())
			file.delete();
		try {
			if (!file.exists())
				file.createNewFile();
			try (FileOutputStream ostream = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}
			relsave.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Share Failed", Toast.LENGTH_SHORT).show();
			return;
		}
		// The send intent carries a file URI plus text built from Glob.app_name and
		// Glob.package_name, and the user picks the target app in a chooser.
		Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		Uri screenshotUri = Uri.fromFile(file);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : "
				+ Glob.package_name);
		intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

		Intent openInChooser = Intent.createChooser(intent, "Share image using");
		startActivity(openInChooser);

	}

	/**
	 * Returns true only when an active network exists and is connected or connecting. No network
	 * gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Behaves like the back image: returns to CropImage with CLEAR_TOP and closes this screen.
		try {
			{
				Intent i1 = new Intent(getApplicationContext(), CropImage.class);
				i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i1);
			}
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
	}

}
