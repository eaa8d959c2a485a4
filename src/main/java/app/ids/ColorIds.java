package app.ids;

/**
 * Color resource identifiers.
 */
public final class ColorIds {
    /**
     * Not final, so reassigning it changes this color id for every later reader.
     */
    public static int colorPrimary = 2131099799;
}
