/*
 * Each field aliases the R.id entry of the app package with the matching name, so code can refer
 * to view ids through this class. The fields are static but not final, so an assignment anywhere
 * changes the id that every later reader gets.
 */
package app.resources;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ViewIds {
    public static int badge = com.syleto.squirrel.R.id.badge;
    public static int bottomContainer = com.syleto.squirrel.R.id.bottomContainer;
    public static int confirmButton = com.syleto.squirrel.R.id.confirmButton;
    public static int firstInput = com.syleto.squirrel.R.id.firstInput;
    public static int formLabel = com.syleto.squirrel.R.id.formLabel;
    public static int inputLayout = com.syleto.squirrel.R.id.inputLayout;
    public static int label = com.syleto.squirrel.R.id.label;
    public static int progressBar = com.syleto.squirrel.R.id.progressBar;
    public static int secondInput = com.syleto.squirrel.R.id.secondInput;
    public static int subtitle = com.syleto.squirrel.R.id.subtitle;
    public static int title = com.syleto.squirrel.R.id.title;
    public static int webProgressBar = com.syleto.squirrel.R.id.webProgressBar;
    public static int webView = com.syleto.squirrel.R.id.webView;
}
