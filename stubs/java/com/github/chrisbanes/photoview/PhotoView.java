/*
 * Stand-in for the PhotoView library (com.github.chrisbanes:PhotoView), which is not served here.
 * It is a plain ImageView with the constructors a layout needs; it shows the picture without
 * pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
