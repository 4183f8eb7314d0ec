// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.view.View;

public class ImageUtils {

	/**
	 * Detaches the drawable of an ImageView and the background of any view before recycling their
	 * bitmaps, so the view no longer refers to a recycled bitmap. A null view is ignored.
	 */
	public static void rycleBitmap(View view) {
		if (view == null)
			return;
		if (view instanceof ImageView) {
			Drawable drawable = ((ImageView) view).getDrawable();
			((ImageView) view).setImageDrawable(null);
			recycle(drawable);
		}
		Drawable background = view.getBackground();
		view.setBackgroundDrawable(null);
		recycle(background);
	}

	private static void recycle(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// Only BitmapDrawables are touched, and bitmaps already recycled are skipped.
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
	}
}
