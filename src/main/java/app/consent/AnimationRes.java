package app.consent;

import com.syleto.squirrel.R;

/**
 * Animation resource ids of the copy's TV screen transitions (BaseDetailsFragment opening the vendor
 * additional info). Static and not final, like the other id holders.
 */
public final class AnimationRes {
    public static int enter = R.anim.enter;

    public static int exit = R.anim.exit;

    public static int popEnter = R.anim.pop_enter;

    public static int popExit = R.anim.pop_exit;

    private AnimationRes() {
    }
}
