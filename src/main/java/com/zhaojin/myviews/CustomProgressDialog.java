// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.myviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.resources.DrawableIds;
import com.example.resources.LayoutIds;
import com.example.resources.StyleIds;
import com.example.resources.ViewIds;

/**
 * Loading dialog whose image cycles through twelve frames while shown; createDialog builds it, and
 * startProgressDialog and dismissDialog wrap creation, message and visibility for callers holding
 * a possibly-null reference.
 */
public class CustomProgressDialog extends Dialog {

	/**
	 * Array order is playback order; at 80 ms per frame one loop lasts 12 × 80 = 960 ms.
	 */
	private static final int[] FRAMES = { DrawableIds.loading_dark1, DrawableIds.loading_dark2,
			DrawableIds.loading_dark3, DrawableIds.loading_dark4, DrawableIds.loading_dark5,
			DrawableIds.loading_dark6, DrawableIds.loading_dark7, DrawableIds.loading_dark8,
			DrawableIds.loading_dark9, DrawableIds.loading_dark10, DrawableIds.loading_dark11,
			DrawableIds.loading_dark12 };

	private AnimationDrawable animation;

	/**
	 * Private so instances come only from createDialog, which sets animation; show and dismiss use
	 * it without a null check.
	 */
	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				StyleIds.CustomProgressDialog1);
		// Content must be set first, or the view lookups below find nothing.
		dialog.setContentView(LayoutIds.customprogressdialog);
		dialog.animation = new AnimationDrawable();
		for (int frame : FRAMES)
			dialog.animation.addFrame(context.getResources().getDrawable(frame), 80);
		// Loops until dismiss stops it.
		dialog.animation.setOneShot(false);
		((ImageView) dialog.findViewById(ViewIds.loadingImageView))
				.setImageDrawable(dialog.animation);
		return dialog;
	}

	public void setMessage(String message) {
		((TextView) findViewById(ViewIds.id_tv_loadingmsg)).setText(message);
	}

	@Override
	public void show() {
		super.show();
		// The frame loop starts on every show, and dismiss stops it before hiding.
		animation.start();
	}

	@Override
	public void dismiss() {
		animation.stop();
		super.dismiss();
	}

	public static CustomProgressDialog startProgressDialog(CustomProgressDialog dialog,
			Context context, String message) {
		// Reuses the given dialog when non-null; callers keep the result to dismiss later, e.g.
		// dialog = startProgressDialog(dialog, context, message).
		if (dialog == null)
			dialog = createDialog(context);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	public static void dismissDialog(CustomProgressDialog dialog) {
		// A null dialog is ignored.
		if (dialog != null)
			dialog.dismiss();
	}
}
