package styles;

/**
 * Text appearances of dialog headers.
 */
public final class Defaults {
    public static int titleTextAppearance = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Title;

    public static int subtitleTextAppearance = com.syleto.squirrel.R.style.TextAppearance_AppCompat_Body1;
}
