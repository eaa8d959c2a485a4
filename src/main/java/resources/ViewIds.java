/*
 * View and menu ids stored as non-final static ints for lookup by field name. The lettered fields
 * hold integer literals in runs of consecutive values. The named fields copy ids from the app's
 * resource class when this class initializes, so only those fields change when that class holds
 * different values; the literals stay as written here.
 */
package resources;

public final class ViewIds {
    /**
     * viewIdA to viewIdI run from 2131296380 to 2131296388, each one more than the field before
     * it.
     */
    public static int viewIdA = 2131296380;
    public static int viewIdB = 2131296381;
    public static int viewIdC = 2131296382;
    public static int viewIdD = 2131296383;
    public static int viewIdE = 2131296384;
    public static int viewIdF = 2131296385;
    public static int viewIdG = 2131296386;
    public static int viewIdH = 2131296387;
    public static int viewIdI = 2131296388;
    /**
     * The run restarts at 2131296397, nine above viewIdI, and then steps by one up to viewIdP at
     * 2131296403.
     */
    public static int viewIdJ = 2131296397;
    public static int viewIdK = 2131296398;
    public static int viewIdL = 2131296399;
    public static int viewIdM = 2131296400;
    public static int viewIdN = 2131296401;
    public static int viewIdO = 2131296402;
    public static int viewIdP = 2131296403;
    /**
     * viewIdQ and viewIdR are not adjacent; 2131296942 minus 2131296939 is three.
     */
    public static int viewIdQ = 2131296939;
    public static int viewIdR = 2131296942;

    /**
     * viewIdS starts five above viewIdR at 2131296947, and viewIdT and viewIdU follow by one each.
     */
    public static int viewIdS = 2131296947;
    public static int viewIdT = 2131296948;
    public static int viewIdU = 2131296949;
    /**
     * viewIdV to viewIdZ run from 2131296967 to 2131296971 without gaps.
     */
    public static int viewIdV = 2131296967;
    public static int viewIdW = 2131296968;
    public static int viewIdX = 2131296969;
    public static int viewIdY = 2131296970;
    public static int viewIdZ = 2131296971;

    /**
     * menuIdA continues the same run, one above viewIdZ at 2131296972, and the run ends at menuIdF
     * with 2131296977.
     */
    public static int menuIdA = 2131296972;
    public static int menuIdB = 2131296973;
    public static int menuIdC = 2131296974;
    public static int menuIdD = 2131296975;
    public static int menuIdE = 2131296976;
    public static int menuIdF = 2131296977;

    /**
     * menuIdG to menuIdR are twelve consecutive values from 2131298424 to 2131298435, well above
     * menuIdF.
     */
    public static int menuIdG = 2131298424;
    public static int menuIdH = 2131298425;
    public static int menuIdI = 2131298426;
    public static int menuIdJ = 2131298427;
    public static int menuIdK = 2131298428;
    public static int menuIdL = 2131298429;
    public static int menuIdM = 2131298430;
    public static int menuIdN = 2131298431;
    public static int menuIdO = 2131298432;
    public static int menuIdP = 2131298433;
    public static int menuIdQ = 2131298434;
    public static int menuIdR = 2131298435;

    /**
     * Every named id starts with a LayoutIds field name, such as fragmentHost or itemCard.
     * Prefixes appear in alphabetical order, and so do the suffixes within each prefix, so a new
     * field belongs in its sorted place.
     */
    public static int fragmentHostContainer = com.syleto.squirrel.R.id.fragmentHostContainer;
    public static int fragmentHostProgress = com.syleto.squirrel.R.id.fragmentHostProgress;
    public static int iconLabelLabel = com.syleto.squirrel.R.id.iconLabelLabel;
    public static int iconLabelLeftIcon = com.syleto.squirrel.R.id.iconLabelLeftIcon;
    public static int iconLabelRightIcon = com.syleto.squirrel.R.id.iconLabelRightIcon;
    /**
     * itemCard, loadingState, searchScreen and toolbarScreen each have both a StartGuideline id
     * and an EndGuideline id.
     */
    public static int itemCardButton = com.syleto.squirrel.R.id.itemCardButton;
    public static int itemCardContainer = com.syleto.squirrel.R.id.itemCardContainer;
    public static int itemCardEndGuideline = com.syleto.squirrel.R.id.itemCardEndGuideline;
    public static int itemCardGroup = com.syleto.squirrel.R.id.itemCardGroup;
    public static int itemCardIcon = com.syleto.squirrel.R.id.itemCardIcon;
    public static int itemCardStartGuideline = com.syleto.squirrel.R.id.itemCardStartGuideline;
    public static int itemCardSubtitle = com.syleto.squirrel.R.id.itemCardSubtitle;
    public static int itemCardThumbnail = com.syleto.squirrel.R.id.itemCardThumbnail;
    public static int itemCardTitle = com.syleto.squirrel.R.id.itemCardTitle;
    /**
     * Seven loadingState ids, sharing Button, Progress and the two guideline suffixes with other
     * prefixes.
     */
    public static int loadingStateButton = com.syleto.squirrel.R.id.loadingStateButton;
    public static int loadingStateCaption = com.syleto.squirrel.R.id.loadingStateCaption;
    public static int loadingStateEndGuideline = com.syleto.squirrel.R.id.loadingStateEndGuideline;
    public static int loadingStateImage = com.syleto.squirrel.R.id.loadingStateImage;
    public static int loadingStateMessage = com.syleto.squirrel.R.id.loadingStateMessage;
    public static int loadingStateProgress = com.syleto.squirrel.R.id.loadingStateProgress;
    public static int loadingStateStartGuideline = com.syleto.squirrel.R.id.loadingStateStartGuideline;
    /**
     * searchScreen has the most ids, twelve. AppBar, Progress, Toolbar and the guideline suffixes
     * also appear under toolbarScreen, so only the prefix tells those fields apart.
     */
    public static int searchScreenActionButton = com.syleto.squirrel.R.id.searchScreenActionButton;
    public static int searchScreenAppBar = com.syleto.squirrel.R.id.searchScreenAppBar;
    public static int searchScreenEmptyText = com.syleto.squirrel.R.id.searchScreenEmptyText;
    public static int searchScreenEndGuideline = com.syleto.squirrel.R.id.searchScreenEndGuideline;
    public static int searchScreenFooterText = com.syleto.squirrel.R.id.searchScreenFooterText;
    public static int searchScreenHeaderText = com.syleto.squirrel.R.id.searchScreenHeaderText;
    public static int searchScreenList = com.syleto.squirrel.R.id.searchScreenList;
    public static int searchScreenProgress = com.syleto.squirrel.R.id.searchScreenProgress;
    public static int searchScreenSearchInput = com.syleto.squirrel.R.id.searchScreenSearchInput;
    public static int searchScreenSearchLayout = com.syleto.squirrel.R.id.searchScreenSearchLayout;
    public static int searchScreenStartGuideline = com.syleto.squirrel.R.id.searchScreenStartGuideline;
    public static int searchScreenToolbar = com.syleto.squirrel.R.id.searchScreenToolbar;
    /**
     * Eleven toolbarScreen ids; the Title and Subtitle suffixes repeat from itemCard.
     */
    public static int toolbarScreenAppBar = com.syleto.squirrel.R.id.toolbarScreenAppBar;
    public static int toolbarScreenDivider = com.syleto.squirrel.R.id.toolbarScreenDivider;
    public static int toolbarScreenEndGuideline = com.syleto.squirrel.R.id.toolbarScreenEndGuideline;
    public static int toolbarScreenIcon = com.syleto.squirrel.R.id.toolbarScreenIcon;
    public static int toolbarScreenPrimaryButton = com.syleto.squirrel.R.id.toolbarScreenPrimaryButton;
    public static int toolbarScreenProgress = com.syleto.squirrel.R.id.toolbarScreenProgress;
    public static int toolbarScreenSecondaryButton = com.syleto.squirrel.R.id.toolbarScreenSecondaryButton;
    public static int toolbarScreenStartGuideline = com.syleto.squirrel.R.id.toolbarScreenStartGuideline;
    public static int toolbarScreenSubtitle = com.syleto.squirrel.R.id.toolbarScreenSubtitle;
    public static int toolbarScreenTitle = com.syleto.squirrel.R.id.toolbarScreenTitle;
    public static int toolbarScreenToolbar = com.syleto.squirrel.R.id.toolbarScreenToolbar;
}
