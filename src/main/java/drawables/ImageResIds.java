package drawables;

/**
 * Drawable ids of the pickup declaration's error headlines.
 */
public final class ImageResIds {
    public static int bg_incident_icon = com.syleto.squirrel.R.drawable.bg_incident_icon;
    public static int bg_technical_failure = com.syleto.squirrel.R.drawable.bg_technical_failure;
    public static int bg_failure_nearby = com.syleto.squirrel.R.drawable.bg_failure_nearby;
}
