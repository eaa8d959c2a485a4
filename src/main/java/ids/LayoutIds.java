package ids;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    public static int fragmentContainer = com.syleto.squirrel.R.layout.fragment_container;
    public static int screenLayout = com.syleto.squirrel.R.layout.screen_layout;
}
