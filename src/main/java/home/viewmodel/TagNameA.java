package home.viewmodel;

/**
 * Non-final static tag with the same initial value as TagNameB.tag.
 */
public final class TagNameA {
    public static String tag = "c6.w";
}
