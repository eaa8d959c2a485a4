/*
 * Holds two resource IDs as reassignable static int literals that callers read directly.
 */
package app.resources.ids2;

public final class ImageResourceIds {
    public static int imageDefaultId = 2131100020;
    public static int imageFallbackId = 2131100021;
}
