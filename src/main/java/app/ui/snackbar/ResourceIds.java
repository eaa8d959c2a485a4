package app.ui.snackbar;

/**
 * Drawable resource ids of the design-system views.
 */
public final class ResourceIds {
    public static int defaultImage = com.syleto.squirrel.R.drawable.ic_default_image;
    public static int userPicturePlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static int avatarPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static int resIdLogo = com.syleto.squirrel.R.string.quickstart_success_cta;
}
