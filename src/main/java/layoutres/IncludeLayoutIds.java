package layoutres;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class IncludeLayoutIds {
    public static int content = com.syleto.squirrel.R.layout.content;
}
