package theme;

/**
 * Color resource ids of the classes that read them.
 */
public final class TripColors {
    public static int selectedText = com.syleto.squirrel.R.color.server_endpoint_selected_text;
}
