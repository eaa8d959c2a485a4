/*
 * Holds one layout resource id from this package's R class in a public static field.
 */
package app.resources3;

public final class LayoutIds {
    public static int layoutId = R.layout.satellite;
}
