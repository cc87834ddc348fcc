/*
 * Static helper that hands a bitmap to the image view's setImageBitmap unchanged.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Sets an image view's picture. */
public final class ImageViewUtils {
    public static void setBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
