/*
 * Static fields that pass state between screens and last as long as the app process. The Bitmap
 * fields carry images from one activity to the next. frame lists the frame drawables, and its
 * order sets the position each frame takes in GalleryImageAdapoter1, which indexes it directly.
 */
package com.sydetec.webprofilephotomaker;

import android.graphics.Bitmap;

public class Glob {
	
/* Global Variable */
public static int a;
public static String pass_st = null;
public static Bitmap pass_bm = null;
public static Bitmap original = null;
/**
 * Final_activity displays this image and reads it in onCreate, so it must be set before that
 * screen starts.
 */
public static Bitmap bitmap = null;
public static Bitmap bmp = null;
public static int img = 0;
public static int pos;
public static int frame_pos;
public static int count=0;
public static int count_gallery=0;
public static int count_effect=0;
public static int count_shape=0;

/**
 * Also used as the external storage folder name for saved images, which Final_activity writes and
 * MyGallary_Activity lists.
 */
public static String app_name = "Profile Photo Maker";
public static String share_string = "Hey! Check Out Profile Photo Maker ; Make Profile Photo with various effect!!";
/**
 * Added to the share text in both Final_activity and MyGallary_Activity.
 */
public static String package_name = "https://play.google.com/store/apps/details?id=com.example.photoapp";

/* for All Frame */
public static Integer[] frame = { 
	R.drawable.fm1,
	R.drawable.fm2,
	R.drawable.f_1,
	R.drawable.fm3,
   	R.drawable.f_2,
   	R.drawable.f_4,
   	R.drawable.fm4,
   	R.drawable.frame9,
   	R.drawable.f_5,
   	R.drawable.frame2,
   	R.drawable.fm7,
   	R.drawable.f_6,
	R.drawable.frame20,
	R.drawable.frame26,
	R.drawable.f_3,
	R.drawable.fm8,
	R.drawable.f_7,
	R.drawable.frame3,
	R.drawable.frame4,
	R.drawable.f_8,
	R.drawable.fm9,
	R.drawable.frame5,
	R.drawable.frame6,
	R.drawable.fm10,
	R.drawable.frame27,
	R.drawable.frame23,
	R.drawable.f_9,
	R.drawable.fm5,
	R.drawable.frame14,
	R.drawable.fm6,
	R.drawable.frame15,
	R.drawable.frame18,
	R.drawable.frame19,
	R.drawable.frame21,
	R.drawable.frame22,
	R.drawable.fm12,
	R.drawable.f_10,
	R.drawable.fm10,
	R.drawable.frame28,
	R.drawable.fm11,
	R.drawable.f_11,
};
	/**
	 * Nine effect drawables, valid indexes 0 to 8.
	 */
	public static Integer[] imgid2 = new Integer[] {
			R.drawable.effect_0, R.drawable.effect_1,
			R.drawable.effect_2, R.drawable.effect_3,
			R.drawable.effect_4, R.drawable.effect_5,
			R.drawable.effect_6, R.drawable.effect_7,
			R.drawable.effect_8 };


}
