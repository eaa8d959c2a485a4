package resources;

/**
 * Drawable resource ids of the binding classes that read them.
 */
public final class DrawableIds {
    public static int labelIcon = com.syleto.squirrel.R.drawable.ic_label;
}
