/*
 * Holds view ids as public, non-final static ints whose names spell their values in hexadecimal.
 * The numbers are literals, so they stay fixed even if the build assigns different ids.
 */
package app.resources.ids;

/**
 * View resource ids.
 */
public final class ViewIds {
    /**
     * Here 0x7f090085 = 2131296389. Changing a value without renaming its field breaks the
     * name-value match that the other fields keep.
     */
    public static int id7f090085 = 2131296389;
    public static int id7f090086 = 2131296390;
    public static int id7f090087 = 2131296391;
    public static int id7f090088 = 2131296392;
    public static int id7f090089 = 2131296393;
    public static int id7f09008a = 2131296394;
    public static int id7f09008b = 2131296395;
    public static int id7f09008c = 2131296396;
    public static int id7f0900f1 = 2131296497;
    public static int id7f0900f3 = 2131296499;
    public static int id7f0900f4 = 2131296500;
    public static int id7f0900f5 = 2131296501;
    public static int id7f090540 = 2131297600;
    public static int id7f090541 = 2131297601;
    public static int id7f090542 = 2131297602;
}
