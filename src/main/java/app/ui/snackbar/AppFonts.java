package app.ui.snackbar;

/**
 * Font resource ids of the design system.
 */
public final class AppFonts {
    public static int regular = com.syleto.squirrel.R.font.app_regular;
}
