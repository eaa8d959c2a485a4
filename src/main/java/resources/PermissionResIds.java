package resources;

/**
 * Drawable resource ids of the location permission screen's two states.
 */
public final class PermissionResIds {
    public static int permissionImageResId = com.syleto.squirrel.R.drawable.location_permission_illustration;
    public static int howItWorksImageResId = com.syleto.squirrel.R.drawable.location_permission_settings_illustration;
}
