package com.tallevio.laboratoriesapp.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// item and drop-down layouts are a TextView each
public class TallevioSpinnerAdapter<T> extends ArrayAdapter<T> {
	public TallevioSpinnerAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}
}
