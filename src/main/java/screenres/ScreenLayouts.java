/*
 * Copies R.layout ids into static fields that are not final, each set once when the class
 * initializes, so a caller reads the field at run time rather than getting a constant inlined.
 */
package screenres;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class ScreenLayouts {
    public static int appBarScreen = com.syleto.squirrel.R.layout.app_bar_screen;
    public static int fragmentHost = com.syleto.squirrel.R.layout.fragment_host;
    public static int iconLabel = com.syleto.squirrel.R.layout.icon_label;
    public static int linearContent = com.syleto.squirrel.R.layout.linear_content;
    public static int nameStep = com.syleto.squirrel.R.layout.name_step;
    public static int listScreen = com.syleto.squirrel.R.layout.list_screen;
    public static int voucherSelectionStep = com.syleto.squirrel.R.layout.voucher_selection_step;
    /**
     * Several fields drop the esc_ prefix of their resource, so trace a layout by its resource
     * name rather than by the field name.
     */
    public static int partnerLogo = com.syleto.squirrel.R.layout.esc_partner_logo;
    public static int placeholder = com.syleto.squirrel.R.layout.esc_placeholder;
    /**
     * imageSource holds the esc_step_item layout; the field name does not follow the resource
     * name.
     */
    public static int imageSource = com.syleto.squirrel.R.layout.esc_step_item;
    public static int threeText = com.syleto.squirrel.R.layout.esc_three_text;
    public static int drivingLicenceCaptureStep = com.syleto.squirrel.R.layout.driving_licence_capture_step;
    public static int drivingLicenceCaptureAdvice = com.syleto.squirrel.R.layout.esc_driving_licence_capture_advice;
}
