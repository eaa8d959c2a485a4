package styles;

/**
 * Text appearances of dialog headers (no font family: HeaderContainerView loads the one a style names as a font resource).
 */
public final class Defaults {
    public static int titleTextAppearance = com.syleto.squirrel.R.style.Strapi_TextStyle_Dialog_Title;

    public static int subtitleTextAppearance = com.syleto.squirrel.R.style.Strapi_TextStyle_Dialog_Subtitle;
}
