/*
 * Hosts the photo editor screen: the working photo sits in a SandboxView inside ivrotate, under a
 * frame image chosen by Glob.frame_pos. Picking an entry in the effect list stores a key in effect
 * and starts a LoadImage task, which filters Glob.bmp off the UI thread and swaps a new
 * SandboxView holding the result into ivrotate. The brightness and opacity sliders act on whatever
 * SandboxView the view field holds at that moment. onclickhandler opens one tool panel at a time,
 * and its save branch captures rlsave into Glob.bitmap for Final_activity.
 */
package com.sydetec.webprofilephotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Add_Effect extends Activity {

	RelativeLayout ivrotate;
	RelativeLayout rlsave;
	ImageView mainfram;
	HorizontalListView scrol_effect, scrol_Frame, scrolbrpghtness;
	SeekBar skbrightness;
	SeekBar sopacity;
	LinearLayout llbright, llopacity;
	/**
	 * Set on the UI thread by the effect list and read by LoadImage.doInBackground; it must equal
	 * one of the literals tested there, or no new bitmap is produced.
	 */
	String effect;


	SandboxView view;
	/**
	 * processedBitmap is a field that outlives each task, so when a filter throws or the key
	 * matches nothing, the task returns the previous result (or null if there is none).
	 */
	Bitmap bitframe, processedBitmap;
	Animation in, out, window_in, window_out;
	/**
	 * Toggle flags hold 0 for a closed panel and 1 for an open one.
	 */
	int effectToggle;
	int frameToggle;
	int brightToggle;
	int opacityToggle = 0;
	float alpha;
	ImageView ivhome_second, ivback_second;
	private InterstitialAd interstitial;
	AdRequest adRequest;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_effect);

		// interstitial ad, shown as soon as it is loaded
		try {


			// Any exception during ad setup is swallowed, so the editor still opens when the ad
			// cannot be built.
			adRequest = new AdRequest.Builder().build();

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {
				}

			});

		} catch (Exception e) {
		}

		// id's
		ivrotate = findViewById(R.id.ivrotate);
		rlsave = findViewById(R.id.rlsave);
		mainfram = findViewById(R.id.mainfram);

		ivhome_second = findViewById(R.id.ivhome_second);
		ivback_second = findViewById(R.id.ivback_second);

		in = AnimationUtils.loadAnimation(this,
				R.anim.in);
		out = AnimationUtils.loadAnimation(this,
				R.anim.out);

		scrol_effect = findViewById(R.id.scrol_effect);
		scrol_Frame = findViewById(R.id.scrol_Frame);
		scrolbrpghtness = findViewById(R.id.scrolbrpghtness);
		skbrightness = findViewById(R.id.skbar);
		llbright = findViewById(R.id.llskbar);
		llopacity = findViewById(R.id.ll123);
		sopacity = findViewById(R.id.seekBar1);

		// Reset on entry; each later effect pick sets it to 1.
		Glob.count_effect = 0;

		// Glob.frame_pos is 1-based, so a position of 1 shows Glob.frame[0].
		mainfram.setImageResource(Glob.frame[Glob.frame_pos - 1]);

		// The first layer always wraps Glob.bmp as passed in; each effect result replaces it later.
		view = new SandboxView(this, Glob.bmp);

		// ivrotate is the container that LoadImage later empties and refills with each new layer.
		ivrotate.addView(view);

		// onclick handlers
		ivback_second.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Out-of-memory and other errors during navigation are swallowed, leaving the user
				// on this screen.
				try {
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i);

				} catch (OutOfMemoryError e) {

				} catch (NullPointerException e) {

				} catch (Exception e) {

				}

			}
		});

		ivhome_second.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Start_Activity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i);

			}
		});

		scrol_effect.setAdapter(new Effect_Adapter(Add_Effect.this));

		scrol_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks that at least one effect was picked, whichever position it was.
				Glob.count_effect = 1;

				// Positions 0 to 10 each map to one effect key; any other position starts no task.
				if (position == 0) {
					effect = "none";
					new LoadImage().execute(Glob.bmp);
					
				} else if (position == 1) {

					effect = "britness";
					new LoadImage().execute(Glob.bmp);

				} else if (position == 2) {
				
					effect = "contras";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 3) {
					
					effect = "invert";
					new LoadImage().execute(Glob.bmp);
					
				} else if (position == 4) {

					effect = "cyan";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 5) {

					effect = "yellow";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 6) {

					effect = "boost";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 7) {

					effect = "colorfilter";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 8) {

					effect = "flea";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 9) {
					
					effect = "depth32";
					new LoadImage().execute(Glob.bmp);
					

				} else if (position == 10) {
					
					effect = "tint";
					new LoadImage().execute(Glob.bmp);
					

				}
			}
		});

		skbrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// shift progress so the middle of the bar means no change
				int brightness = progress - 255;

				// For example, progress 300 gives +45 and progress 0 gives -255.
				view.setBrightProgress(brightness);
				ivrotate.setVisibility(View.VISIBLE);

			}
		});

		// opacity seekbar

		sopacity.setProgress(sopacity.getMax());
		// Only the value 50 remains after the second call; both calls run before the listener
		// below is attached, so neither changes the layer's alpha.
		sopacity.setProgress(50);

		sopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try {
					// Progress is scaled to the 0–1 range, e.g. progress 50 on a bar with a max of
					// 100 gives 0.5.
					alpha = progress / (float) seekBar.getMax();
					view.setAlpha(alpha);

				} catch (Exception e) {
				}

			}

		});

	}

	// applies the selected effect in the background

	private class LoadImage extends AsyncTask<Bitmap, String, Bitmap> {
		/**
		 * Blocks the screen from onPreExecute until onPostExecute dismisses it in either branch.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(Add_Effect.this);
			pDialog.setMessage("Loading Image ....");
			pDialog.show();
			// Not cancelable, so back cannot dismiss it while the filter is still running.
			pDialog.setCancelable(false);
		}

		protected Bitmap doInBackground(Bitmap... args) {
			   try {

				
				// Every branch reads Glob.bmp directly rather than the bitmap passed to execute,
				// so effects never stack: each pick starts again from the same photo.
				if (effect == "invert") {
					    processedBitmap = ApplyFilter.applyInvertEffect(Glob.bmp);

				} else if (effect == "tint") {
					processedBitmap = ApplyFilter.applyTintEffect(Glob.bmp, 100);

				} else if (effect == "britness") {
					processedBitmap = ApplyFilter.applyBrightnessEffect(Glob.bmp,
							80);

				} else if (effect == "boost") {
					processedBitmap = ApplyFilter.applyBoostEffect(Glob.bmp, 1,
							40);

				} else if (effect == "colorfilter") {
					processedBitmap = ApplyFilter.applyColorFilterEffect(Glob.bmp,
							255, 0.0, 0.0);

				} else if (effect == "contras") {
					processedBitmap = ApplyFilter.applyContrastEffect(Glob.bmp, 10);

				} else if (effect == "yellow") {
					processedBitmap = ApplyFilter.applyShadingFilter(Glob.bmp,
							Color.YELLOW);

				} else if (effect == "depth32") {
					processedBitmap = ApplyFilter.applyDecreaseColorDepthEffect(
							Glob.bmp, 32);

				} else if (effect == "flea") {
					processedBitmap = ApplyFilter.applyFleaEffect(Glob.bmp);

				} else if (effect == "cyan") {
					processedBitmap = ApplyFilter.applyShadingFilter(Glob.bmp,
							Color.CYAN);
				} else if (effect == "none") {
					// "none" restores Glob.original rather than Glob.bmp.
					processedBitmap = Glob.original;

				}


			} catch (Exception e) {
				e.printStackTrace();
			}


			return processedBitmap;
		}

		protected void onPostExecute(Bitmap image) {

			// A null result leaves the current layer in place and only shows the toast.
			if (image != null) {
				// Each result replaces the shown layer, and the field now points at it, so the
				// sliders act on the newest layer.
				ivrotate.removeView(view);
				view = new SandboxView(Add_Effect.this, image);
				ivrotate.addView(view);
				pDialog.dismiss();
			} else {

				pDialog.dismiss();

				Toast.makeText(Add_Effect.this,
						"Image Does Not exist or Network Error",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each panel has its own toggle flag; opening one sets that flag and clears the others so only
	 * one panel shows.
	 */
	public void onclickhandler(View v) {
		// Each case sets its own flag to 1 and the others to 0 when opening, so a later tap on
		// another button opens that panel at once instead of first closing.
		switch (v.getId()) {

		// Start Effect section
		case R.id.iveffectallery:
			try {
				if (effectToggle == 0) {
					scrol_effect.startAnimation(out);
					scrol_effect.setVisibility(View.VISIBLE);
					llbright.setVisibility(View.GONE);
					llopacity.setVisibility(View.GONE);
					scrol_Frame.setVisibility(View.GONE);

					effectToggle = 1;
					frameToggle = 0;
					brightToggle = 0;
					opacityToggle = 0;

				} else {
					effectToggle = 0;
					scrol_effect.startAnimation(in);
					scrol_effect.setVisibility(View.GONE);
					llbright.setVisibility(View.GONE);
					llopacity.setVisibility(View.GONE);
					scrol_Frame.setVisibility(View.GONE);

					// The last call wins, so the closed effect list ends INVISIBLE and still takes
					// up its layout space.
					scrol_effect.setVisibility(View.INVISIBLE);

				}
			} catch (OutOfMemoryError e) {

			} catch (Exception e) {

			}

			break;

		// End Effect section
		// Start Brightness section
		case R.id.ivbrightness:
			try {
				if (brightToggle == 0) {
					brightToggle = 1;
					frameToggle = 0;
					effectToggle = 0;
					opacityToggle = 0;
					llbright.startAnimation(out);
					llbright.setVisibility(View.VISIBLE);
					scrol_Frame.setVisibility(View.GONE);
					llopacity.setVisibility(View.GONE);
					scrol_effect.setVisibility(View.GONE);

				} else {
					brightToggle = 0;
					llbright.startAnimation(in);
					llbright.setVisibility(View.INVISIBLE);
					// Here GONE comes last, so the closed brightness panel gives up its space.
					llbright.setVisibility(View.GONE);
					scrol_Frame.setVisibility(View.GONE);
					llopacity.setVisibility(View.GONE);
					scrol_effect.setVisibility(View.GONE);
					
				}
			} catch (OutOfMemoryError e) {

			} catch (Exception e) {

			}

			break;
		// end Brightness section
		// Start Alpha section
		case R.id.ivopacity:
			if (opacityToggle == 0) {
				opacityToggle = 1;
				frameToggle = 0;
				brightToggle = 0;
				effectToggle = 0;
				llopacity.startAnimation(out);
				llopacity.setVisibility(View.VISIBLE);
				scrol_Frame.setVisibility(View.GONE);
				llbright.setVisibility(View.GONE);
				scrol_effect.setVisibility(View.GONE);

			} else {
				opacityToggle = 0;
				llopacity.startAnimation(in);
				llopacity.setVisibility(View.INVISIBLE);
				scrol_Frame.setVisibility(View.GONE);
				llopacity.setVisibility(View.GONE);
				llbright.setVisibility(View.GONE);
				scrol_effect.setVisibility(View.GONE);

			}
			break;
		// end alpha section
		// Start Save section

		case R.id.framedone:
			// The drawing cache renders rlsave, the photo layer and the frame together, into one
			// bitmap.
			rlsave.setDrawingCacheEnabled(true);					
			// A copy is made because the cache bitmap belongs to the view and may be replaced or
			// freed on its next redraw; the copy is immutable.
			Bitmap bitmap = rlsave.getDrawingCache();
			Intent i = new Intent(getApplicationContext(),
					Final_activity.class);
			
			// A copy of the capture is handed on through the static Glob.bitmap rather than through
			// the intent; Glob.bmp keeps the photo that the effects run on.
			Glob.bitmap=bitmap.copy(bitmap.getConfig(), false);
			// This activity is not finished here, so back from Final_activity returns to the
			// editor.
			startActivity(i);
			break;

		// end Save section

		}

	}
}
