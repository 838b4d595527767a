package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.theme.ColorResources;

/** Tinted icons and the toolbar colours of the deposit screens. */
public final class DrawableUtils {

	private DrawableUtils() {
	}

	/** A copy of the drawable resource tinted with the colour; the resource itself stays as it is. */
	public static Drawable getTintedDrawable(Context context, int resId, int color) {
		Drawable drawable = ContextCompat.getDrawable(context, resId);
		if (drawable == null) {
			return null;
		}
		drawable = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	/** Gives the toolbar the app's toolbar colours. */
	public static void styleToolbar(Context context, Toolbar toolbar) {
		toolbar.setBackgroundColor(ColorResources.getToolbarBackgroundColor());
		toolbar.setTitleTextColor(ColorResources.getToolbarTitleColor());
	}
}
