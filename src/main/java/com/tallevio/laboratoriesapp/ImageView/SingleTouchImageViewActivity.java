/*
 * Reads the "Image" byte-array extra from the starting intent, decodes it with BitmapFactory and
 * shows the bitmap in the layout's img view, once, in onCreate.
 */
package com.tallevio.laboratoriesapp.ImageView;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.tallevio.laboratoriesapp.R;

/**
 * Shows one photo full screen: the PNG bytes of the "Image" extra.
 */
public class SingleTouchImageViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_touchimageview);
		// The extra must be present; without it b is null and b.length throws.
		byte[] b = getIntent().getByteArrayExtra("Image");
		((ImageView) findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
	}
}
