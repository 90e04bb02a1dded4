// Stand-in for youth banner 1.4's image loader base (com.youth.banner.loader.ImageLoader): the app's
// loader fills each slide's ImageView from one entry of the list given to Banner.setImages.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
