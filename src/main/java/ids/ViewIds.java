package ids;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ViewIds {
    public static int addButton = com.syleto.squirrel.R.id.addButton;
    public static int animationView = com.syleto.squirrel.R.id.animationView;
    public static int bodyText = com.syleto.squirrel.R.id.bodyText;
    public static int captionText = com.syleto.squirrel.R.id.captionText;
    public static int cardView = com.syleto.squirrel.R.id.cardView;
    public static int composeView = com.syleto.squirrel.R.id.composeView;
    public static int contentLayout = com.syleto.squirrel.R.id.contentLayout;
    public static int coordinatorLayout = com.syleto.squirrel.R.id.coordinatorLayout;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int dividerBottom = com.syleto.squirrel.R.id.dividerBottom;
    public static int fragmentContainer = com.syleto.squirrel.R.id.fragmentContainer;
    public static int groupPrimary = com.syleto.squirrel.R.id.groupPrimary;
    public static int groupQuaternary = com.syleto.squirrel.R.id.groupQuaternary;
    public static int groupSecondary = com.syleto.squirrel.R.id.groupSecondary;
    public static int groupTertiary = com.syleto.squirrel.R.id.groupTertiary;
    public static int guidelineEnd = com.syleto.squirrel.R.id.guidelineEnd;
    public static int guidelineStart = com.syleto.squirrel.R.id.guidelineStart;
    public static int hintText = com.syleto.squirrel.R.id.hintText;
    public static int imageButtonEnd = com.syleto.squirrel.R.id.imageButtonEnd;
    public static int imageButtonStart = com.syleto.squirrel.R.id.imageButtonStart;
    public static int labelText = com.syleto.squirrel.R.id.labelText;
    public static int layoutA = com.syleto.squirrel.R.id.layoutA;
    public static int layoutB = com.syleto.squirrel.R.id.layoutB;
    public static int materialButtonPrimary = com.syleto.squirrel.R.id.materialButtonPrimary;
    public static int materialButtonSecondary = com.syleto.squirrel.R.id.materialButtonSecondary;
    public static int materialButtonTertiary = com.syleto.squirrel.R.id.materialButtonTertiary;
    public static int overlayView = com.syleto.squirrel.R.id.overlayView;
    public static int primaryButton = com.syleto.squirrel.R.id.primaryButton;
    public static int profilePicture = com.syleto.squirrel.R.id.profilePicture;
    public static int profileText = com.syleto.squirrel.R.id.profileText;
    public static int progressBar = com.syleto.squirrel.R.id.progressBar;
    public static int secondFab = com.syleto.squirrel.R.id.secondFab;
    public static int secondaryButton = com.syleto.squirrel.R.id.secondaryButton;
    public static int spacerBottom = com.syleto.squirrel.R.id.spacerBottom;
    public static int spacerEnd = com.syleto.squirrel.R.id.spacerEnd;
    public static int spacerMiddle = com.syleto.squirrel.R.id.spacerMiddle;
    public static int spacerTop = com.syleto.squirrel.R.id.spacerTop;
    public static int subtitleText = com.syleto.squirrel.R.id.subtitleText;
    public static int tertiaryButton = com.syleto.squirrel.R.id.tertiaryButton;
    public static int titleText = com.syleto.squirrel.R.id.titleText;
    public static int viewPager = com.syleto.squirrel.R.id.viewPager;
    public static int itineraryStepTitle = com.syleto.squirrel.R.id.itinerary_step_title;
    public static int itineraryStepAddressName = com.syleto.squirrel.R.id.itinerary_step_address_name;
    public static int itineraryStepAddress = com.syleto.squirrel.R.id.itinerary_step_address;
    public static int itineraryStepNavigationButton = com.syleto.squirrel.R.id.itinerary_step_navigation_button;
    public static int mapContainer = com.syleto.squirrel.R.id.map_container;
    public static int toolbar = com.syleto.squirrel.R.id.toolbar;
    public static int photoCheckIntroScrollView = com.syleto.squirrel.R.id.photo_check_intro_scroll_view;
    public static int photoCheckIntroButtonSeparator = com.syleto.squirrel.R.id.photo_check_intro_button_separator;
    public static int photoCheckIntroButton = com.syleto.squirrel.R.id.photo_check_intro_button;
    public static int pickupDeclarationLocationErrorToolbar = com.syleto.squirrel.R.id.pickup_declaration_location_error_toolbar;
    public static int pickupDeclarationLocationErrorItemsList = com.syleto.squirrel.R.id.pickup_declaration_location_error_items_list;
    public static int pickupDeclarationLocationErrorButtonSeparator = com.syleto.squirrel.R.id.pickup_declaration_location_error_button_separator;
    public static int pickupDeclarationLocationErrorButton = com.syleto.squirrel.R.id.pickup_declaration_location_error_button;
    public static int pickupDeclarationHeadlineImage = com.syleto.squirrel.R.id.pickup_declaration_headline_image;
    public static int pickupDeclarationHeadlineText = com.syleto.squirrel.R.id.pickup_declaration_headline_text;
    public static int pickupDeclarationErrorTipTitle = com.syleto.squirrel.R.id.pickup_declaration_error_tip_title;
    public static int pickupDeclarationErrorTipDescription = com.syleto.squirrel.R.id.pickup_declaration_error_tip_description;
}
