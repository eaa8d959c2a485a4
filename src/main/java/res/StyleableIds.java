/*
 * Array and glueTo index for reading the start/end line container's XML attributes through a
 * TypedArray.
 */
package res;

/**
 * Styleable attributes of the trip views.
 */
public final class StyleableIds {
    public static int[] LineStartEndContainerView = com.syleto.squirrel.R.styleable.LineStartEndContainerView;

    public static int LineStartEndContainerView_glueTo = com.syleto.squirrel.R.styleable.LineStartEndContainerView_glueTo;
}
