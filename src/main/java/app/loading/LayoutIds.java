package app.loading;

/**
 * Layout resource ids of the loading screens.
 */
public final class LayoutIds {
    public static int loading = com.syleto.squirrel.R.layout.loading;
}
