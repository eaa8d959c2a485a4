/*
 * Maps names to drawable resource ids in mutable static fields. user_picture_placeholder and
 * photoPlaceholder hold the same placeholder drawable, so either name gives the same image.
 */
package design;

/**
 * Drawable ids of the design system, read at run time.
 */
public final class DrawableIds {
    public static int ic_delete_payment_method = com.syleto.squirrel.R.drawable.ic_delete_payment_method;
    public static int icClear = com.syleto.squirrel.R.drawable.ic_clear;
    public static int listDivider = com.syleto.squirrel.R.drawable.list_divider;
    public static int placeIcon = com.syleto.squirrel.R.drawable.ic_place;
    public static int user_picture_placeholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static int photoPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
}
