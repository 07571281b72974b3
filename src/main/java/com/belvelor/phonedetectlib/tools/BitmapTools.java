package com.belvelor.phonedetectlib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.lang.ref.SoftReference;

/**
 * Bitmap helpers for the SDK's views and the camera checks.
 */
public class BitmapTools {

	/** Sample points per side for isBadBitmap. */
	private static final int SAMPLES = 16;
	/** Mean brightness (0..255) below which a frame counts as black. */
	private static final double DARK_LIMIT = 8;
	/** Brightness deviation below which a frame counts as a single flat colour. */
	private static final double FLAT_LIMIT = 2;

	/**
	 * The bitmap held by ref, or resId decoded again when ref is null or was cleared. Callers keep
	 * their reference field, so a decoded bitmap is not handed back through it.
	 */
	public static Bitmap getSoftReferenceBitmap(Context cx, SoftReference<Bitmap> ref, int resId) {
		Bitmap bmp = ref != null ? ref.get() : null;
		if (bmp == null || bmp.isRecycled()) {
			bmp = BitmapFactory.decodeResource(cx.getResources(), resId);
		}
		return bmp;
	}

	/**
	 * Whether a camera frame is unusable: missing, recycled, (almost) black, or one flat colour.
	 * The frame is sampled on a SAMPLES x SAMPLES grid.
	 */
	public static boolean isBadBitmap(Bitmap bmp) {
		if (bmp == null || bmp.isRecycled() || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
			return true;
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int n = 0;
		double sum = 0;
		double sumSq = 0;
		for (int i = 0; i < SAMPLES; i++) {
			int y = (int) ((i + 0.5) * h / SAMPLES);
			for (int j = 0; j < SAMPLES; j++) {
				int x = (int) ((j + 0.5) * w / SAMPLES);
				int c = bmp.getPixel(Math.min(x, w - 1), Math.min(y, h - 1));
				double lum = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
				sum += lum;
				sumSq += lum * lum;
				n++;
			}
		}
		double mean = sum / n;
		double deviation = Math.sqrt(Math.max(0, sumSq / n - mean * mean));
		return mean < DARK_LIMIT || deviation < FLAT_LIMIT;
	}
}
