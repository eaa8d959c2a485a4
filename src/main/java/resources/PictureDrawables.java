package resources;

/**
 * Drawables of the profile picture request: the placeholder shown while no picture is chosen and
 * the fallback shown when the chosen one fails to load.
 */
public final class PictureDrawables {
    public static final int PLACEHOLDER = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
    public static final int FALLBACK = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;

    private PictureDrawables() {
    }
}
