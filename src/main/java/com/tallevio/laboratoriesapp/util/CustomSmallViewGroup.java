/*
 * Inflates the small gallery row layout, scales its report picture by the shared
 * StaticDataClass.scaleFactor, and adds the row to a vertical LinearLayout.
 */
package com.tallevio.laboratoriesapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallevio.laboratoriesapp.R;

@SuppressLint("InflateParams")
class CustomSmallViewGroup extends LinearLayout {
    CustomSmallViewGroup(Context context) {
        super(context);
        View mview = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.row_small_gallery, null);
        setOrientation(VERTICAL);
        addView(resizeRowGallery(mview));
    }

    private View resizeRowGallery(View rowGallery){
        ImageView image = (ImageView) rowGallery.findViewById(R.id.reportPicture);
        ViewGroup.LayoutParams pictureParams = image.getLayoutParams();
        // The layout pixel size is multiplied and then truncated, so 200 at 0.5 gives 100.
        // scaleFactor starts at 0, so it must be set first or the picture shrinks to zero size.
        pictureParams.height = (int)(pictureParams.height * StaticDataClass.scaleFactor);
        pictureParams.width = (int)(pictureParams.width * StaticDataClass.scaleFactor);
        return rowGallery;
    }

}
