/*
 * Holds an icon for a map overlay. It is either a bitmap with a given width, or a placeholder with
 * no bitmap that only reserves a width and height. The private constructor makes callers use
 * fromBitmap or placeholder, so the placeholder flag always matches the factory used.
 */
package app.map.overlay;

import android.graphics.Bitmap;

import defaults.Defaults;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final boolean placeholder;
    private final int width;
    private final int height;

    private BitmapDescriptor(Bitmap bitmap, int width, int height, boolean placeholder) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.placeholder = placeholder;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap, int width) {
        // The height comes from Defaults.defaultHeight, not from the bitmap's own size.
        return new BitmapDescriptor(bitmap, width, Defaults.defaultHeight, false);
    }

    public static BitmapDescriptor placeholder(int width, int height) {
        return new BitmapDescriptor(null, width, height, true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
