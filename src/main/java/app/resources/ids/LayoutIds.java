/*
 * Holds four layout ids as mutable static ints, and each field name spells its value in
 * hexadecimal.
 */
package app.resources.ids;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    public static int layout7f0c002a = 2131492906;
    public static int layout7f0c002e = 2131492910;
    public static int layout7f0c0189 = 2131493257;
    public static int layout7f0c018a = 2131493258;
}
