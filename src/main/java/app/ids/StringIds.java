package app.ids;

/**
 * String resource identifiers.
 */
public final class StringIds {
    /**
     * Not final, so it is not a compile-time constant and cannot be a switch label.
     */
    public static int stringId01 = 2131886111;
}
