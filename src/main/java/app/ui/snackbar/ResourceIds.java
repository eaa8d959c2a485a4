package app.ui.snackbar;

/**
 * Drawable resource ids of the design-system views.
 */
public final class ResourceIds {
    public static int defaultImage = com.syleto.squirrel.R.drawable.ic_default_image;
    public static int userPicturePlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static int ic_step_todo = com.syleto.squirrel.R.drawable.ic_referral_step_todo;
    public static int ic_step_completed = com.syleto.squirrel.R.drawable.ic_referral_step_completed;
    public static int ic_step_in_progress = com.syleto.squirrel.R.drawable.ic_referral_step_in_progress;
    public static int avatarPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static int profilePlaceholder = com.syleto.squirrel.R.drawable.ic_profile_placeholder;
    public static int chevron = com.syleto.squirrel.R.drawable.ic_chevron_right;
    public static int telbeLorBadge = com.syleto.squirrel.R.drawable.ic_super_driver_badge;
    public static int verifiedProfileBadge = com.syleto.squirrel.R.drawable.ic_verified_profile_badge;
    public static int resIdLogo = com.syleto.squirrel.R.string.quickstart_success_cta;
}
