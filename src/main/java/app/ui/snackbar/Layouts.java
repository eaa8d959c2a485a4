/*
 * Maps layout names to R.layout ids for inflating the design-system items and the snackbar. Like
 * the other tables here, the fields are non-final and read at run time.
 */
package app.ui.snackbar;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class Layouts {
    public static int button = com.syleto.squirrel.R.layout.button;
    public static int dividerItem = com.syleto.squirrel.R.layout.divider_item;
    public static int imageOverlay = com.syleto.squirrel.R.layout.image_overlay;
    /**
     * imageText and progress point at the binding2_ layouts, not at files named after the fields.
     */
    public static int imageText = com.syleto.squirrel.R.layout.binding2_image_text;
    public static int progress = com.syleto.squirrel.R.layout.binding2_progress;
    public static int spacer = com.syleto.squirrel.R.layout.spacer;
    public static int textImage = com.syleto.squirrel.R.layout.text_image;
    public static int titleImage = com.syleto.squirrel.R.layout.title_image;
    public static int SNACKBAR = com.syleto.squirrel.R.layout.layout_snackbar;
}
