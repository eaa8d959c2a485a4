package app.esc.events;

/**
 * Drawable resource ids of the success step's illustration: the onboarding one and the voucher
 * one.
 */
public final class EventCodes {
    public static int DEFAULT_CODE = com.syleto.squirrel.R.drawable.esc_success_onboarding;
    public static int ALTERNATE_CODE = com.syleto.squirrel.R.drawable.esc_success_voucher;
}
