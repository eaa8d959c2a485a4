package app.ui.ids;

/**
 * Styleable attribute array and its attribute index.
 */
public final class StyleableArrays {
    public static int[] values = {2130904567};
    /**
     * count indexes into values, so 0 selects its only element.
     */
    public static int count = 0;
}
