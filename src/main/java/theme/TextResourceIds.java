package theme;

/**
 * Theme attributes of the payout balance's texts, read at run time.
 */
public final class TextResourceIds {
    // The colour of a payout's amount.
    public static int payout = com.syleto.squirrel.R.attr.colorOnSurface;
}
