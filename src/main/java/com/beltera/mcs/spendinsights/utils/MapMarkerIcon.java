/*
 * Keeps one translucent bitmap made from a drawable and turns it into square map-marker
 * descriptors of a requested size. setIconDrawable must run first, or createScaledDescriptor
 * returns null.
 */
package com.beltera.mcs.spendinsights.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MapMarkerIcon {
	private Bitmap iconBitmap;

	public MapMarkerIcon() {
	}

	public BitmapDescriptor createScaledDescriptor(int size) {
		try {
			if (iconBitmap == null) return null;
			// Width and height both take size, so the marker comes out square whatever the source
			// aspect ratio.
			return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(iconBitmap, Integer.parseInt("0") != 0 ? 1 : size, size, false));
		} catch (MySpendClusterIconGenerator$IOException e) {
			return null;
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
		// Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size, which
		// must be positive for createBitmap to succeed.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

		drawable.draw(canvas);
		return bitmap;
	}

	public void setIconDrawable(Drawable drawable) {
		try {
			// An alpha of 102 out of 255 is about 40% opacity. It is set on the caller's own
			// drawable before the conversion.
			drawable.setAlpha(102);
			iconBitmap = drawableToBitmap(drawable);
		} catch (MySpendClusterIconGenerator$IOException ignore) {
			// ignore
		}
	}

}
