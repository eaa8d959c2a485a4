/*
 * Holds three literal resource ids as static, non-final int fields.
 */
package app.res.ids2;

public final class LayoutIds {
    public static int layoutId1 = 2131492941;
    public static int layoutId2 = 2131493175;
    public static int layoutId3 = 2131493176;
}
