package screenres;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class ScreenLayouts {
    public static int appBarScreen = com.syleto.squirrel.R.layout.app_bar_screen;
    public static int fragmentHost = com.syleto.squirrel.R.layout.fragment_host;
    public static int iconLabel = com.syleto.squirrel.R.layout.icon_label;
    public static int linearContent = com.syleto.squirrel.R.layout.linear_content;
    public static int listScreen = com.syleto.squirrel.R.layout.list_screen;
}
