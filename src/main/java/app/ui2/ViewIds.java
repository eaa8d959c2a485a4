/*
 * Maps view id names to R.id values for the planning screen, its banners, the profile card, the
 * dialogs and the place-order action. Most field names equal their id names. The corider and
 * quickStart fields are camelCase names for snake_case ids, for example coriderPhoto reads
 * R.id.corider_photo. The fields are non-final static ints, so readers see the value copied from R
 * at class initialization. An id declared in several layouts has one value shared by all of them.
 */
package app.ui2;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ViewIds {
    /**
     * Entries from here through toolbar are in alphabetical order. The ones after toolbar are not
     * sorted, so look there for the corider, quick-start and place-order ids.
     */
    public static int action_button = com.syleto.squirrel.R.id.action_button;
    public static int add_schedule_card = com.syleto.squirrel.R.id.add_schedule_card;
    public static int app_bar = com.syleto.squirrel.R.id.app_bar;
    public static int back_image = com.syleto.squirrel.R.id.back_image;
    public static int bottom_compose_view = com.syleto.squirrel.R.id.bottom_compose_view;
    public static int button_container = com.syleto.squirrel.R.id.button_container;
    public static int card_button = com.syleto.squirrel.R.id.card_button;
    public static int card_text = com.syleto.squirrel.R.id.card_text;
    public static int close_image = com.syleto.squirrel.R.id.close_image;
    public static int company_affiliation_banner = com.syleto.squirrel.R.id.company_affiliation_banner;
    public static int compose_view = com.syleto.squirrel.R.id.compose_view;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int end_barrier = com.syleto.squirrel.R.id.end_barrier;
    public static int end_guideline = com.syleto.squirrel.R.id.end_guideline;
    public static int energy_saving_banner = com.syleto.squirrel.R.id.energy_saving_banner;
    public static int group_one = com.syleto.squirrel.R.id.group_one;
    public static int group_three = com.syleto.squirrel.R.id.group_three;
    public static int group_two = com.syleto.squirrel.R.id.group_two;
    public static int info_image = com.syleto.squirrel.R.id.info_image;
    public static int item_image = com.syleto.squirrel.R.id.item_image;
    public static int item_text = com.syleto.squirrel.R.id.item_text;
    public static int pending_requests_banner = com.syleto.squirrel.R.id.pending_requests_banner;
    public static int primary_button = com.syleto.squirrel.R.id.primary_button;
    public static int primary_label = com.syleto.squirrel.R.id.primary_label;
    public static int profile_card = com.syleto.squirrel.R.id.profile_card;
    public static int profile_close_button = com.syleto.squirrel.R.id.profile_close_button;
    public static int profile_container = com.syleto.squirrel.R.id.profile_container;
    public static int profile_name = com.syleto.squirrel.R.id.profile_name;
    public static int profile_picture = com.syleto.squirrel.R.id.profile_picture;
    public static int profile_subtitle = com.syleto.squirrel.R.id.profile_subtitle;
    public static int referral_banner = com.syleto.squirrel.R.id.referral_banner;
    public static int requests_list = com.syleto.squirrel.R.id.requests_list;
    public static int row_icon = com.syleto.squirrel.R.id.row_icon;
    public static int row_subtitle = com.syleto.squirrel.R.id.row_subtitle;
    public static int row_title = com.syleto.squirrel.R.id.row_title;
    public static int schedules_list = com.syleto.squirrel.R.id.schedules_list;
    public static int scroll_view = com.syleto.squirrel.R.id.scroll_view;
    public static int secondary_button = com.syleto.squirrel.R.id.secondary_button;
    public static int secondary_label = com.syleto.squirrel.R.id.secondary_label;
    public static int start_barrier = com.syleto.squirrel.R.id.start_barrier;
    public static int start_guideline = com.syleto.squirrel.R.id.start_guideline;
    public static int telbelor_banner = com.syleto.squirrel.R.id.telbelor_banner;
    public static int title_text = com.syleto.squirrel.R.id.title_text;
    /**
     * This is an R.id value. CommonLayouts.toolbar, used in ScreenWithToolbarBinding, is a layout
     * id, so the two cannot be swapped for each other.
     */
    public static int toolbar = com.syleto.squirrel.R.id.toolbar;
    /**
     * Only the R.id value is stored, so the camelCase field name has no effect on lookup.
     */
    public static int coriderPhoto = com.syleto.squirrel.R.id.corider_photo;
    public static int coriderMessageText = com.syleto.squirrel.R.id.corider_message_text;
    public static int coriderCloseButton = com.syleto.squirrel.R.id.corider_close_button;
    public static int quickStartPrimaryButton = com.syleto.squirrel.R.id.quick_start_primary_button;
    public static int quickStartSecondaryButton = com.syleto.squirrel.R.id.quick_start_secondary_button;
    public static int place_order_action_container = com.syleto.squirrel.R.id.place_order_action_container;
    public static int btn_place_order = com.syleto.squirrel.R.id.btn_place_order;
}
