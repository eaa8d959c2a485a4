package res;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class Layouts {
    public static int formLayout = com.syleto.squirrel.R.layout.form_layout;
}
