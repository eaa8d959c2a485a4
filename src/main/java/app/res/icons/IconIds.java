package app.res.icons;

/**
 * Non-final, so each use reads this field at run time rather than a constant.
 */
public final class IconIds {
    public static int iconId = 2131165853;
    public static int checkIcon = com.syleto.squirrel.R.drawable.ic_check_verified;
}
