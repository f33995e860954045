/*
 * Keeps FancyCCAdapter's binding of photos to the reportPicture view and overrides only newItem,
 * so new cover-flow items are CustomSmallViewGroup rows.
 */
package com.tallevio.laboratoriesapp.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The check screen's smaller items: CustomSmallViewGroup (row_small_gallery).
 */
public class CheckDialogFancyCCAdapter extends FancyCCAdapter {
	public CheckDialogFancyCCAdapter(List<Bitmap> photos) {
		super(photos);
	}

	@Override
	protected View newItem(ViewGroup parent) {
		return new CustomSmallViewGroup(parent.getContext());
	}
}
