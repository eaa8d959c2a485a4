/*
 * Holds one public, non-final static int drawable resource id.
 */
package app.resources4;

public final class DrawableIds {
    public static int drawableId = 2131099896;
}
