/*
 * Stand-in for youth Banner 1.4's ImageLoader (com.youth.banner.loader), which no registry here
 * serves: makes the ImageView of one banner page and loads its image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
