package resources;

/**
 * Dimension resource ids of the energy-saving-certificates screens.
 */
public final class ResDimens {
    public static int SELECTED_STROKE_WIDTH = com.syleto.squirrel.R.dimen.esc_voucher_selected_stroke_width;
}
