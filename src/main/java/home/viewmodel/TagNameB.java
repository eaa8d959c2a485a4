package home.viewmodel;

/**
 * Non-final static tag with the same initial value as TagNameA.tag.
 */
public final class TagNameB {
    public static String tag = "c6.w";
}
