/*
 * Exposes the loading layout's view ids as public static, non-final fields, each copied from R.id
 * when the class loads.
 */
package app.loading;

/**
 * View ids of the loading layout.
 */
public final class ViewIds {
    public static int animationView = com.syleto.squirrel.R.id.animationView;
    public static int topGuideline = com.syleto.squirrel.R.id.topGuideline;
    /**
     * This field is separate from app.items.ResourceIds.actionButton, though both copy
     * R.id.actionButton.
     */
    public static int actionButton = com.syleto.squirrel.R.id.actionButton;
    public static int contentLayout = com.syleto.squirrel.R.id.contentLayout;
    public static int startGuideline = com.syleto.squirrel.R.id.startGuideline;
    public static int endGuideline = com.syleto.squirrel.R.id.endGuideline;
    public static int titleText = com.syleto.squirrel.R.id.titleText;
    public static int progressBar = com.syleto.squirrel.R.id.progressBar;
    public static int messageText = com.syleto.squirrel.R.id.messageText;
}
