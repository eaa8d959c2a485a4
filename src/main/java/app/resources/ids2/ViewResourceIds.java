package app.resources.ids2;

/**
 * Every field is static but not final, so any code may reassign it and later readers see the new
 * value. Names follow letter order, not numeric order. viewIdUpperA to viewIdUpperF run
 * consecutively from 2131297658 to 2131297663, yet viewIdUpperG jumps to 2131297812. viewIdA is
 * 2131296423 while viewIdA0 is 2131298980. Never derive one id from another by arithmetic.
 */
public final class ViewResourceIds {
    public static int viewIdUpperA = 2131297658;
    public static int viewIdUpperB = 2131297659;
    public static int viewIdUpperC = 2131297660;
    public static int viewIdUpperD = 2131297661;
    public static int viewIdUpperE = 2131297662;
    public static int viewIdUpperF = 2131297663;
    public static int viewIdUpperG = 2131297812;
    public static int viewIdUpperH = 2131298051;
    public static int viewIdUpperI = 2131298053;
    public static int viewIdUpperJ = 2131298054;
    public static int viewIdUpperK = 2131298055;
    public static int viewIdUpperL = 2131298251;
    public static int viewIdUpperM = 2131298275;
    public static int viewIdUpperN = 2131298373;
    public static int viewIdUpperO = 2131298876;
    public static int viewIdUpperP = 2131298877;
    public static int viewIdUpperQ = 2131298878;
    public static int viewIdUpperR = 2131298879;
    public static int viewIdUpperS = 2131298880;
    public static int viewIdUpperT = 2131298881;
    public static int viewIdUpperU = 2131298882;
    public static int viewIdUpperV = 2131298884;
    public static int viewIdUpperW = 2131298894;
    public static int viewIdUpperX = 2131298895;
    public static int viewIdUpperY = 2131298896;
    public static int viewIdUpperZ = 2131298897;
    public static int viewIdA = 2131296423;
    public static int viewIdA0 = 2131298980;
    public static int viewIdB = 2131296464;
    public static int viewIdB0 = 2131298981;
    public static int viewIdC = 2131296465;
    public static int viewIdC0 = 2131298982;
    public static int viewIdD = 2131296466;
    public static int viewIdD0 = 2131298991;
    public static int viewIdE = 2131296467;
    public static int viewIdE0 = 2131298992;
    public static int viewIdF = 2131296468;
    public static int viewIdF0 = 2131298993;
    public static int viewIdG = 2131296469;
    public static int viewIdG0 = 2131298994;
    public static int viewIdH = 2131296470;
    public static int viewIdH0 = 2131299028;
    public static int viewIdI = 2131296565;
    public static int viewIdI0 = 2131299185;
    public static int viewIdJ = 2131296585;
    public static int viewIdK = 2131296586;
    public static int viewIdL = 2131296995;
    public static int viewIdM = 2131297041;
    public static int viewIdN = 2131297130;
    public static int viewIdO = 2131297132;
    public static int viewIdP = 2131297133;
    public static int viewIdQ = 2131297328;
    public static int viewIdR = 2131297329;
    public static int viewIdS = 2131297330;
    public static int viewIdT = 2131297331;
    public static int viewIdU = 2131297334;
    public static int viewIdV = 2131297338;
    public static int viewIdW = 2131297342;
    public static int viewIdX = 2131297424;
    public static int viewIdY = 2131297631;
    public static int viewIdZ = 2131297636;

    // Views of the payout and KYC layouts.
    public static int actionText = com.syleto.squirrel.R.id.action_text;
    public static int appBar = com.syleto.squirrel.R.id.app_bar;
    public static int confirmAmountText = com.syleto.squirrel.R.id.confirm_amount_text;
    public static int confirmButton = com.syleto.squirrel.R.id.confirm_button;
    public static int confirmCardView = com.syleto.squirrel.R.id.confirm_card_view;
    public static int confirmFeeText = com.syleto.squirrel.R.id.confirm_fee_text;
    public static int confirmImage = com.syleto.squirrel.R.id.confirm_image;
    public static int confirmProgressBar = com.syleto.squirrel.R.id.confirm_progress_bar;
    public static int confirmSeekBar = com.syleto.squirrel.R.id.confirm_seek_bar;
    public static int confirmSubtitleText = com.syleto.squirrel.R.id.confirm_subtitle_text;
    public static int confirmTitleText = com.syleto.squirrel.R.id.confirm_title_text;
    public static int contentAppBar = com.syleto.squirrel.R.id.content_app_bar;
    public static int contentCoordinator = com.syleto.squirrel.R.id.content_coordinator;
    public static int contentDivider = com.syleto.squirrel.R.id.content_divider;
    public static int contentToolbar = com.syleto.squirrel.R.id.content_toolbar;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int fragmentContainer = com.syleto.squirrel.R.id.fragment_container;
    public static int fragmentProgressBar = com.syleto.squirrel.R.id.fragment_progress_bar;
    public static int frameContainer = com.syleto.squirrel.R.id.frame_container;
    public static int guideline = com.syleto.squirrel.R.id.guideline;
    public static int iconImage = com.syleto.squirrel.R.id.icon_image;
    public static int listActionButton = com.syleto.squirrel.R.id.list_action_button;
    public static int listRecyclerView = com.syleto.squirrel.R.id.list_recycler_view;
    public static int loadableLayout = com.syleto.squirrel.R.id.loadable_layout;
    public static int paymentConfirmButton = com.syleto.squirrel.R.id.payment_confirm_button;
    public static int paymentFirstInput = com.syleto.squirrel.R.id.payment_first_input;
    public static int paymentFirstLayout = com.syleto.squirrel.R.id.payment_first_layout;
    public static int paymentFourthInput = com.syleto.squirrel.R.id.payment_fourth_input;
    public static int paymentFourthLayout = com.syleto.squirrel.R.id.payment_fourth_layout;
    public static int paymentProgressBar = com.syleto.squirrel.R.id.payment_progress_bar;
    public static int paymentSecondInput = com.syleto.squirrel.R.id.payment_second_input;
    public static int paymentSecondLayout = com.syleto.squirrel.R.id.payment_second_layout;
    public static int paymentThirdInput = com.syleto.squirrel.R.id.payment_third_input;
    public static int paymentThirdLayout = com.syleto.squirrel.R.id.payment_third_layout;
    public static int paymentTitleText = com.syleto.squirrel.R.id.payment_title_text;
    public static int progressIndicator = com.syleto.squirrel.R.id.progress_indicator;
    public static int subtitleText = com.syleto.squirrel.R.id.subtitle_text;
    public static int titleText = com.syleto.squirrel.R.id.title_text;
    public static int toolbar = com.syleto.squirrel.R.id.toolbar;
    public static int transferFirstInput = com.syleto.squirrel.R.id.transfer_first_input;
    public static int transferFirstLayout = com.syleto.squirrel.R.id.transfer_first_layout;
    public static int transferProgressBar = com.syleto.squirrel.R.id.transfer_progress_bar;
    public static int transferSecondInput = com.syleto.squirrel.R.id.transfer_second_input;
    public static int transferSecondLayout = com.syleto.squirrel.R.id.transfer_second_layout;
    public static int transferThirdInput = com.syleto.squirrel.R.id.transfer_third_input;
    public static int transferThirdLayout = com.syleto.squirrel.R.id.transfer_third_layout;
}
