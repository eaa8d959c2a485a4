package resources;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class ScreenLayouts {
    public static int detailScreen = com.syleto.squirrel.R.layout.detail_screen;
    public static int formScreen = com.syleto.squirrel.R.layout.form_screen;
    public static int listScreen = com.syleto.squirrel.R.layout.binding2_list_screen;
}
