/*
 * Serves a list of bitmaps to a fancy cover flow, one item per list entry, with the position as
 * item id. getCoverFlowItem reuses a recycled view when it gets one, otherwise asks newItem for a
 * new row, then sets the photo on that row's reportPicture image. Subclasses change the row type
 * by overriding newItem alone.
 */
package com.tallevio.laboratoriesapp.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.tallevio.laboratoriesapp.R;

import java.util.List;

/**
 * Cover-flow items: one CustomViewGroup (row_gallery) per photo.
 */
public class FancyCCAdapter extends FancyCoverFlowAdapter {
	private List<Bitmap> photos;

	public FancyCCAdapter(List<Bitmap> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Bitmap getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
		View item = reusableView != null ? reusableView : newItem(parent);
		((ImageView) item.findViewById(R.id.reportPicture)).setImageBitmap(getItem(position));
		return item;
	}

	protected View newItem(ViewGroup parent) {
		return new CustomViewGroup(parent.getContext());
	}
}
