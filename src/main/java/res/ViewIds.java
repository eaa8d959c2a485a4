/*
 * View ids from R, kept as static fields for binding lookups, each named after the R.id it copies.
 */
package res;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ViewIds {
    public static int button = com.syleto.squirrel.R.id.button;
    public static int container = com.syleto.squirrel.R.id.container;
    /**
     * Email and password each have an input id and a layout id, and these are distinct R ids.
     */
    public static int emailInput = com.syleto.squirrel.R.id.emailInput;
    public static int emailLayout = com.syleto.squirrel.R.id.emailLayout;
    public static int guidelineEnd = com.syleto.squirrel.R.id.guidelineEnd;
    public static int guidelineStart = com.syleto.squirrel.R.id.guidelineStart;
    public static int passwordInput = com.syleto.squirrel.R.id.passwordInput;
    public static int passwordLayout = com.syleto.squirrel.R.id.passwordLayout;
    public static int signInText = com.syleto.squirrel.R.id.signInText;
    public static int toolbar = com.syleto.squirrel.R.id.toolbar;
}
