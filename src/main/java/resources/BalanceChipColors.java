package resources;

/**
 * Color resource ids of the binding classes that read them.
 */
public final class BalanceChipColors {
    public static int labelTint = com.syleto.squirrel.R.color.balance_chip_label_tint;
}
