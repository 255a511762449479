/*
 * Pixel-level colour effects. Every public method picks a per-pixel or per-channel rule and hands
 * it to eachPixel, which reads all pixels into one array, maps them and writes them into a fresh
 * bitmap. Per-channel rules go through eachChannel, which splits a pixel into red, green and blue,
 * passes each with its index 0 to 2, clamps the result and rebuilds the pixel with the old alpha.
 * Nothing is shared between calls except the Random made inside applyFleaEffect.
 */
package com.sydetec.webprofilephotomaker;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;
import java.util.function.IntBinaryOperator;
import java.util.function.IntUnaryOperator;

/**
 * The effects offered in Add_Effect. Each returns a new bitmap of the source's size and leaves the
 * source as it was.
 */
public class ApplyFilter {

	/** Applies the rule to every pixel (ARGB) of a copy of the source. */
	private static Bitmap eachPixel(Bitmap src, IntUnaryOperator rule) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		// The stride equals the width, so row y fills pixels[y * width] to pixels[y * width +
		// width - 1].
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = rule.applyAsInt(pixels[i]);
		}
		// The result is always ARGB_8888 whatever the source's config, and the source is only
		// read.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Applies the rule to each colour channel (0 red, 1 green, 2 blue) and clamps the result to
	 * 0..255; alpha is kept.
	 */
	private static Bitmap eachChannel(Bitmap src, IntBinaryOperator rule) {
		return eachPixel(src, p -> Color.argb(Color.alpha(p),
				clamp(rule.applyAsInt(0, Color.red(p))),
				clamp(rule.applyAsInt(1, Color.green(p))),
				clamp(rule.applyAsInt(2, Color.blue(p)))));
	}

	/**
	 * Keeps each channel within one byte; for example brightness 80 on blue 250 gives 330, which
	 * becomes 255.
	 */
	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}

	public static Bitmap applyInvertEffect(Bitmap src) {
		return eachChannel(src, (channel, c) -> 255 - c);
	}

	/** Turns each pixel's hue by the given degrees. */
	public static Bitmap applyTintEffect(Bitmap src, int degree) {
		return eachPixel(src, p -> {
			float[] hsv = new float[3];
			Color.colorToHSV(p, hsv);
			// The hue wraps past 360; for example 300 + 100 = 400, and 400 % 360 = 40.
			hsv[0] = (hsv[0] + degree) % 360;
			return Color.HSVToColor(Color.alpha(p), hsv);
		});
	}

	public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
		return eachChannel(src, (channel, c) -> c + value);
	}

	/** Type 1, 2 or 3 multiplies red, green or blue by (1 + percent / 100). */
	public static Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
		// type is 1-based and channel is 0-based, hence type - 1. percent is a float, so percent /
		// 100 keeps its fraction; for example type 1 at 40 turns red 200 into 280, clamped to 255.
		return eachChannel(src, (channel, c) -> channel == type - 1
				? (int) (c * (1 + percent / 100)) : c);
	}

	public static Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
		double[] factors = { red, green, blue };
		// For example a factor of 255 on red 10 gives 2550, clamped to 255, and a factor of 0.0
		// zeroes the channel.
		return eachChannel(src, (channel, c) -> (int) (c * factors[channel]));
	}

	/** Pushes each channel away from mid-grey by ((100 + value) / 100) squared. */
	public static Bitmap applyContrastEffect(Bitmap src, double value) {
		// For example value 10 gives 1.1 squared = 1.21, and value -100 gives 0, which flattens
		// every channel to mid-grey 128.
		double contrast = Math.pow((100 + value) / 100, 2);
		// Maps the channel to 0..1, scales its distance from 0.5 and maps it back; for example red
		// 200: (0.784 - 0.5) × 1.21 + 0.5 = 0.844, × 255 = 215.2, rounded to 215.
		return eachChannel(src, (channel, c) -> (int) Math.round(((c / 255.0 - 0.5) * contrast + 0.5) * 255));
	}

	/** Keeps only the bits that the shading colour has. */
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// The alpha bits are masked too, so a shading colour with full alpha keeps the pixel's
		// alpha; for example yellow has no blue bits, so blue becomes 0.
		return eachPixel(src, p -> p & shadingColor);
	}

	/** Takes each channel down to a multiple of the offset. */
	public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		// For example offset 32 turns 200 into 200 - 200 % 32 = 192. An offset of 0 throws
		// ArithmeticException.
		return eachChannel(src, (channel, c) -> c - c % bitOffset);
	}

	/** Noise: each pixel ORed with a random colour, alpha kept. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		// The 24-bit mask keeps the random bits out of the alpha byte. OR only sets bits, so no
		// channel can end lower than it started.
		return eachPixel(src, p -> p | (random.nextInt() & 0xFFFFFF));
	}
}
