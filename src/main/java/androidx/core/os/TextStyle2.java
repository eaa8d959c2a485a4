package androidx.core.os;

/**
 * String resource ids of the availabilities list's texts.
 */
public final class TextStyle2 {
    public static int dayHeader = com.syleto.squirrel.R.string.availabilities_day_header;
}
