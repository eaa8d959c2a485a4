package screen;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ScreenIds {
    public static int firstText = com.syleto.squirrel.R.id.firstText;
    public static int icon = com.syleto.squirrel.R.id.icon;
    public static int secondText = com.syleto.squirrel.R.id.secondText;
    public static int subtitle = com.syleto.squirrel.R.id.subtitle;
    public static int title = com.syleto.squirrel.R.id.title;
}
