/*
 * Copies view ids from R into static fields, one for each R.id of the same name, grouped by
 * prefix: app bar, host, icon label, name step, list, voucher selection step, partner logo, image
 * source, three text and driving licence capture. When an id is renamed or removed in XML, this
 * class stops compiling until its field is updated. Some names repeat their prefix, such as
 * voucherSelectionStepVoucherSelectionStepItemsList, and they stand exactly as the R ids are
 * written.
 */
package screenres;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ScreenIds {
    /**
     * The app bar group has toolbar and layout ids, title, subtitle and status texts, an action
     * button, a progress bar and start and end guidelines.
     */
    public static int appBarActionButton = com.syleto.squirrel.R.id.appBarActionButton;
    public static int appBarEndGuideline = com.syleto.squirrel.R.id.appBarEndGuideline;
    public static int appBarLayout = com.syleto.squirrel.R.id.appBarLayout;
    public static int appBarProgressBar = com.syleto.squirrel.R.id.appBarProgressBar;
    public static int appBarStartGuideline = com.syleto.squirrel.R.id.appBarStartGuideline;
    public static int appBarStatusText = com.syleto.squirrel.R.id.appBarStatusText;
    public static int appBarSubtitleText = com.syleto.squirrel.R.id.appBarSubtitleText;
    public static int appBarTitleText = com.syleto.squirrel.R.id.appBarTitleText;
    public static int appBarToolbar = com.syleto.squirrel.R.id.appBarToolbar;
    /**
     * The host group has a container, a progress bar and a title text.
     */
    public static int hostContainer = com.syleto.squirrel.R.id.hostContainer;
    public static int hostProgressBar = com.syleto.squirrel.R.id.hostProgressBar;
    public static int hostTitleText = com.syleto.squirrel.R.id.hostTitleText;
    /**
     * The icon label group has an icon, a text and a guideline of its own.
     */
    public static int iconLabelGuideline = com.syleto.squirrel.R.id.iconLabelGuideline;
    public static int iconLabelIcon = com.syleto.squirrel.R.id.iconLabelIcon;
    public static int iconLabelText = com.syleto.squirrel.R.id.iconLabelText;
    /**
     * In the name step group, first and last names each get a field id and a separate layout id;
     * the group also has helper and error message texts, a state view, a submit button and a
     * toolbar.
     */
    public static int nameStepErrorMessage = com.syleto.squirrel.R.id.nameStepErrorMessage;
    public static int nameStepFirstNameField = com.syleto.squirrel.R.id.nameStepFirstNameField;
    public static int nameStepFirstNameLayout = com.syleto.squirrel.R.id.nameStepFirstNameLayout;
    public static int nameStepHelper = com.syleto.squirrel.R.id.nameStepHelper;
    public static int nameStepLastNameField = com.syleto.squirrel.R.id.nameStepLastNameField;
    public static int nameStepLastNameLayout = com.syleto.squirrel.R.id.nameStepLastNameLayout;
    public static int nameStepStateView = com.syleto.squirrel.R.id.nameStepStateView;
    public static int nameStepSubmitButton = com.syleto.squirrel.R.id.nameStepSubmitButton;
    public static int nameStepToolbar = com.syleto.squirrel.R.id.nameStepToolbar;
    /**
     * These share R ids with resources.ScreenIds for listEmptyText, listEndGuideline,
     * listProgressBar, listStartGuideline and listToolbar, but listItems, listSubtitleText and
     * listTitleText here are different ids from listItemList, listSubtitle and listTitle there.
     */
    public static int listEmptyText = com.syleto.squirrel.R.id.listEmptyText;
    public static int listEndGuideline = com.syleto.squirrel.R.id.listEndGuideline;
    public static int listItems = com.syleto.squirrel.R.id.listItems;
    public static int listProgressBar = com.syleto.squirrel.R.id.listProgressBar;
    public static int listStartGuideline = com.syleto.squirrel.R.id.listStartGuideline;
    public static int listSubtitleText = com.syleto.squirrel.R.id.listSubtitleText;
    public static int listTitleText = com.syleto.squirrel.R.id.listTitleText;
    public static int listToolbar = com.syleto.squirrel.R.id.listToolbar;
    /**
     * This is the voucher selection step group; unlike the groups above, its fields are not in
     * alphabetical order.
     */
    public static int voucherSelectionStepToolbar = com.syleto.squirrel.R.id.voucherSelectionStepToolbar;
    public static int voucherSelectionStepVoucherSelectionStepItemsList = com.syleto.squirrel.R.id.voucherSelectionStepVoucherSelectionStepItemsList;
    public static int voucherSelectionStepVoucherSelectionStepButtonSeparator = com.syleto.squirrel.R.id.voucherSelectionStepVoucherSelectionStepButtonSeparator;
    public static int voucherSelectionStepLoaderView = com.syleto.squirrel.R.id.voucherSelectionStepLoaderView;
    public static int voucherSelectionStepSubmitButton = com.syleto.squirrel.R.id.voucherSelectionStepSubmitButton;
    /**
     * Partner logo: a label and the logo itself.
     */
    public static int partnerLogoLabel = com.syleto.squirrel.R.id.partnerLogoLabel;
    public static int partnerLogoPartnerLogo = com.syleto.squirrel.R.id.partnerLogoPartnerLogo;
    /**
     * A lone divider with no group of its own.
     */
    public static int placeholderDivider = com.syleto.squirrel.R.id.placeholderDivider;
    /**
     * The image source group has an icon plus title, description and call-to-action texts.
     */
    public static int imageSourceIconImage = com.syleto.squirrel.R.id.imageSourceIconImage;
    public static int imageSourceTitleText = com.syleto.squirrel.R.id.imageSourceTitleText;
    public static int imageSourceDescriptionText = com.syleto.squirrel.R.id.imageSourceDescriptionText;
    public static int imageSourceCtaText = com.syleto.squirrel.R.id.imageSourceCtaText;
    /**
     * The three text group has title, description and amount texts.
     */
    public static int threeTextTitleText = com.syleto.squirrel.R.id.threeTextTitleText;
    public static int threeTextDescriptionText = com.syleto.squirrel.R.id.threeTextDescriptionText;
    public static int threeTextAmountText = com.syleto.squirrel.R.id.threeTextAmountText;
    /**
     * The driving licence capture step has a toolbar, a scroll view, a container, a privacy policy
     * text, a separator, a continue button and a loader.
     */
    public static int drivingLicenceCaptureStepToolbar = com.syleto.squirrel.R.id.drivingLicenceCaptureStepToolbar;
    public static int drivingLicenceCaptureStepScrollView = com.syleto.squirrel.R.id.drivingLicenceCaptureStepScrollView;
    public static int drivingLicenceCaptureStepContainer = com.syleto.squirrel.R.id.drivingLicenceCaptureStepContainer;
    public static int drivingLicenceCaptureStepPrivacyPolicyText = com.syleto.squirrel.R.id.drivingLicenceCaptureStepPrivacyPolicyText;
    public static int drivingLicenceCaptureStepDrivingLicenceCaptureButtonSeparator = com.syleto.squirrel.R.id.drivingLicenceCaptureStepDrivingLicenceCaptureButtonSeparator;
    public static int drivingLicenceCaptureStepContinueButton = com.syleto.squirrel.R.id.drivingLicenceCaptureStepContinueButton;
    public static int drivingLicenceCaptureStepLoader = com.syleto.squirrel.R.id.drivingLicenceCaptureStepLoader;
    /**
     * This is not in the step group: its name lacks Step, though it shares the
     * drivingLicenceCapture prefix.
     */
    public static int drivingLicenceCaptureAdviceText = com.syleto.squirrel.R.id.drivingLicenceCaptureAdviceText;
}
