// Stands in for banner 1.4's com.youth.banner.loader.ImageLoader: makes the view for one banner
// image and fills it from the image's path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
