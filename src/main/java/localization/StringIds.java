package localization;

/**
 * String ids of the address search, read at run time.
 */
public final class StringIds {
    public static int askPreciseAddress = com.syleto.squirrel.R.string.ask_precise_address;
}
