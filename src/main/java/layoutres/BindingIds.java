/*
 * Exposes ten view id resources as non-final static fields. Each field has the same name as the id
 * it holds, so other code can reach these ids through plain static access.
 */
package layoutres;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class BindingIds {
    public static int bodyText = com.syleto.squirrel.R.id.bodyText;
    public static int bottomGuideline = com.syleto.squirrel.R.id.bottomGuideline;
    public static int cancelButton = com.syleto.squirrel.R.id.cancelButton;
    public static int confirmButton = com.syleto.squirrel.R.id.confirmButton;
    public static int endGuideline = com.syleto.squirrel.R.id.endGuideline;
    public static int iconView = com.syleto.squirrel.R.id.iconView;
    public static int spacer = com.syleto.squirrel.R.id.spacer;
    public static int startGuideline = com.syleto.squirrel.R.id.startGuideline;
    public static int subtitleText = com.syleto.squirrel.R.id.subtitleText;
    public static int titleText = com.syleto.squirrel.R.id.titleText;
}
