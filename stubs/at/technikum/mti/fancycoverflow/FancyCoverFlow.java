// Stands in for the FancyCoverFlow library's view: here a plain Gallery.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
