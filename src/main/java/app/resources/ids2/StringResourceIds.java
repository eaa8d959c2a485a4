/*
 * Pairs one numeric literal ID with one ID taken from R.string.payout_title.
 */
package app.resources.ids2;

public final class StringResourceIds {
    public static int stringIdA = 2131623938;
    public static int resIdPayoutTitle = com.syleto.squirrel.R.string.payout_title;
}
