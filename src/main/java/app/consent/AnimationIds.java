package app.consent;

/**
 * Animation resource ids the copy's view extensions load (fadeIn, fadeOut in ViewExtensionsKt).
 * Static and not final, like the other id holders.
 */
public final class AnimationIds {
    public static int fadeIn = android.R.anim.fade_in;

    public static int fadeOut = android.R.anim.fade_out;

    private AnimationIds() {
    }
}
