package app.ids2;

/**
 * Every field is a non-final static int. None is a compile-time constant, so none can serve as a
 * switch case label.
 */
public final class ViewIds {

    public static int viewIdA = 2131298081;
    public static int viewIdB = 2131298082;
    public static int viewIdC = 2131298083;
    public static int viewIdD = 2131298084;
    public static int viewIdE = 2131298085;
    public static int viewIdF = 2131298086;
    public static int viewIdG = 2131298087;
    /**
     * viewIdG is 2131298087 and viewIdH is 2131298089; no field here holds 2131298088.
     */
    public static int viewIdH = 2131298089;
    public static int viewIdI = 2131298090;
    public static int viewIdJ = 2131298091;
    public static int viewIdK = 2131298092;
    public static int viewIdL = 2131298093;
    public static int viewIdM = 2131298472;
    public static int viewIdN = 2131298473;
    public static int viewIdO = 2131298474;
    public static int viewIdP = 2131298475;
    public static int viewIdQ = 2131298476;
    public static int viewIdR = 2131298477;
    public static int viewIdS = 2131298478;
    public static int viewIdT = 2131298479;
    public static int viewIdU = 2131298480;
    public static int viewIdV = 2131298481;
    public static int viewIdW = 2131298482;
    public static int viewIdX = 2131298483;
    public static int viewIdY = 2131298484;
    public static int viewIdZ = 2131298485;

    public static int viewIdA0 = 2131298513;
    public static int viewIdB0 = 2131298514;
    public static int viewIdC0 = 2131298515;
    public static int viewIdD0 = 2131298516;
    public static int viewIdE0 = 2131298517;
    public static int viewIdF0 = 2131298518;
    public static int viewIdG0 = 2131298519;
    public static int viewIdH0 = 2131298520;
    public static int viewIdI0 = 2131298521;
    public static int viewIdJ0 = 2131298522;
    public static int viewIdK0 = 2131298523;
    public static int viewIdL0 = 2131298524;
    public static int viewIdM0 = 2131298525;
    public static int viewIdN0 = 2131298526;
    public static int viewIdO0 = 2131298527;
    public static int viewIdP0 = 2131298528;
    public static int viewIdQ0 = 2131298529;
    /**
     * The run skips 2131298530 between viewIdQ0 and viewIdR0.
     */
    public static int viewIdR0 = 2131298531;
    public static int viewIdS0 = 2131298532;
    public static int viewIdT0 = 2131298533;
    public static int viewIdU0 = 2131298534;
    public static int viewIdV0 = 2131298535;
    public static int viewIdW0 = 2131298536;
    public static int viewIdX0 = 2131298537;
    public static int viewIdY0 = 2131298538;
    public static int viewIdZ0 = 2131298539;

    /**
     * viewIdA1 (2131298566) comes right after itemIdZ1 (2131298565), so view and item fields share
     * one interleaved numeric range.
     */
    public static int viewIdA1 = 2131298566;
    public static int viewIdB1 = 2131298567;
    public static int viewIdC1 = 2131298568;
    public static int viewIdD1 = 2131298569;
    public static int viewIdE1 = 2131298570;
    public static int viewIdF1 = 2131298571;
    public static int viewIdG1 = 2131298572;
    public static int viewIdH1 = 2131298573;
    public static int viewIdI1 = 2131298574;
    public static int viewIdJ1 = 2131298575;

    /**
     * Item fields are grouped apart from view fields but sit between them numerically. itemIdP to
     * itemIdZ (2131298069 to 2131298080) end just below viewIdA (2131298081). itemIdA0 to itemIdZ0
     * (2131298486 to 2131298512) fall between viewIdZ (2131298485) and viewIdA0 (2131298513).
     */
    public static int itemIdA = 2131296342;
    public static int itemIdB = 2131296932;
    public static int itemIdC = 2131296937;
    public static int itemIdD = 2131296938;
    public static int itemIdE = 2131296940;
    public static int itemIdF = 2131296941;
    public static int itemIdG = 2131296946;
    public static int itemIdH = 2131296950;
    public static int itemIdI = 2131296951;
    public static int itemIdJ = 2131296952;
    public static int itemIdK = 2131296953;
    public static int itemIdL = 2131296954;
    public static int itemIdM = 2131297603;
    public static int itemIdN = 2131297604;
    public static int itemIdO = 2131297605;
    public static int itemIdP = 2131298069;
    public static int itemIdQ = 2131298070;
    public static int itemIdR = 2131298071;
    /**
     * No field holds 2131298072, between itemIdR and itemIdS.
     */
    public static int itemIdS = 2131298073;
    public static int itemIdT = 2131298074;
    public static int itemIdU = 2131298075;
    public static int itemIdV = 2131298076;
    public static int itemIdW = 2131298077;
    public static int itemIdX = 2131298078;
    public static int itemIdY = 2131298079;
    public static int itemIdZ = 2131298080;

    public static int itemIdA0 = 2131298486;
    public static int itemIdB0 = 2131298487;
    public static int itemIdC0 = 2131298488;
    public static int itemIdD0 = 2131298489;
    public static int itemIdE0 = 2131298490;
    public static int itemIdF0 = 2131298491;
    public static int itemIdG0 = 2131298492;
    public static int itemIdH0 = 2131298493;
    public static int itemIdI0 = 2131298494;
    public static int itemIdJ0 = 2131298495;
    public static int itemIdK0 = 2131298496;
    public static int itemIdL0 = 2131298497;
    public static int itemIdM0 = 2131298498;
    public static int itemIdN0 = 2131298499;
    public static int itemIdO0 = 2131298500;
    public static int itemIdP0 = 2131298501;
    public static int itemIdQ0 = 2131298502;
    public static int itemIdR0 = 2131298503;
    /**
     * No field holds 2131298504, between itemIdR0 and itemIdS0.
     */
    public static int itemIdS0 = 2131298505;
    public static int itemIdT0 = 2131298506;
    public static int itemIdU0 = 2131298507;
    public static int itemIdV0 = 2131298508;
    public static int itemIdW0 = 2131298509;
    public static int itemIdX0 = 2131298510;
    public static int itemIdY0 = 2131298511;
    public static int itemIdZ0 = 2131298512;

    /**
     * itemIdA1 (2131298540) follows viewIdZ0 (2131298539) directly.
     */
    public static int itemIdA1 = 2131298540;
    public static int itemIdB1 = 2131298541;
    public static int itemIdC1 = 2131298542;
    public static int itemIdD1 = 2131298543;
    public static int itemIdE1 = 2131298544;
    public static int itemIdF1 = 2131298545;
    public static int itemIdG1 = 2131298546;
    public static int itemIdH1 = 2131298547;
    public static int itemIdI1 = 2131298548;
    public static int itemIdJ1 = 2131298549;
    public static int itemIdK1 = 2131298550;
    public static int itemIdL1 = 2131298551;
    public static int itemIdM1 = 2131298552;
    public static int itemIdN1 = 2131298553;
    public static int itemIdO1 = 2131298554;
    public static int itemIdP1 = 2131298555;
    public static int itemIdQ1 = 2131298556;
    public static int itemIdR1 = 2131298557;
    public static int itemIdS1 = 2131298558;
    public static int itemIdT1 = 2131298559;
    public static int itemIdU1 = 2131298560;
    public static int itemIdV1 = 2131298561;
    public static int itemIdW1 = 2131298562;
    public static int itemIdX1 = 2131298563;
    public static int itemIdY1 = 2131298564;
    public static int itemIdZ1 = 2131298565;

    public static int codeAppBar = com.syleto.squirrel.R.id.codeAppBar;
    public static int codeContentLayout = com.syleto.squirrel.R.id.codeContentLayout;
    public static int codeEndGuideline = com.syleto.squirrel.R.id.codeEndGuideline;
    public static int codeFooterText = com.syleto.squirrel.R.id.codeFooterText;
    public static int codeInput = com.syleto.squirrel.R.id.codeInput;
    public static int codeStartGuideline = com.syleto.squirrel.R.id.codeStartGuideline;
    public static int codeSubmitButton = com.syleto.squirrel.R.id.codeSubmitButton;
    public static int codeSubtitleText = com.syleto.squirrel.R.id.codeSubtitleText;
    public static int codeTitleText = com.syleto.squirrel.R.id.codeTitleText;
    public static int codeToolbar = com.syleto.squirrel.R.id.codeToolbar;
    public static int compactProfileAvatar = com.syleto.squirrel.R.id.compactProfileAvatar;
    public static int compactProfileContentLayout = com.syleto.squirrel.R.id.compactProfileContentLayout;
    public static int compactProfileFirstButton = com.syleto.squirrel.R.id.compactProfileFirstButton;
    public static int compactProfileNameText = com.syleto.squirrel.R.id.compactProfileNameText;
    public static int compactProfilePicture = com.syleto.squirrel.R.id.compactProfilePicture;
    public static int compactProfileSecondButton = com.syleto.squirrel.R.id.compactProfileSecondButton;
    public static int compactProfileSpacer = com.syleto.squirrel.R.id.compactProfileSpacer;
    public static int compactProfileSubtitleText = com.syleto.squirrel.R.id.compactProfileSubtitleText;
    public static int datePicker = com.syleto.squirrel.R.id.datePicker;
    public static int datePickerAppBar = com.syleto.squirrel.R.id.datePickerAppBar;
    public static int datePickerButton = com.syleto.squirrel.R.id.datePickerButton;
    public static int datePickerDivider = com.syleto.squirrel.R.id.datePickerDivider;
    public static int datePickerEndGuideline = com.syleto.squirrel.R.id.datePickerEndGuideline;
    public static int datePickerLabel = com.syleto.squirrel.R.id.datePickerLabel;
    public static int datePickerLoadableContent = com.syleto.squirrel.R.id.datePickerLoadableContent;
    public static int datePickerStartGuideline = com.syleto.squirrel.R.id.datePickerStartGuideline;
    public static int datePickerSubtitle = com.syleto.squirrel.R.id.datePickerSubtitle;
    public static int datePickerTitle = com.syleto.squirrel.R.id.datePickerTitle;
    public static int datePickerToolbar = com.syleto.squirrel.R.id.datePickerToolbar;
    public static int detailAnimation = com.syleto.squirrel.R.id.detailAnimation;
    public static int detailButton = com.syleto.squirrel.R.id.detailButton;
    public static int detailCaption = com.syleto.squirrel.R.id.detailCaption;
    public static int detailContentContainer = com.syleto.squirrel.R.id.detailContentContainer;
    public static int detailDivider = com.syleto.squirrel.R.id.detailDivider;
    public static int detailFooter = com.syleto.squirrel.R.id.detailFooter;
    public static int detailGuideline1 = com.syleto.squirrel.R.id.detailGuideline1;
    public static int detailGuideline2 = com.syleto.squirrel.R.id.detailGuideline2;
    public static int detailGuideline3 = com.syleto.squirrel.R.id.detailGuideline3;
    public static int detailGuideline4 = com.syleto.squirrel.R.id.detailGuideline4;
    public static int detailLoadableContent = com.syleto.squirrel.R.id.detailLoadableContent;
    public static int detailProgressIndicator = com.syleto.squirrel.R.id.detailProgressIndicator;
    public static int detailScrollView = com.syleto.squirrel.R.id.detailScrollView;
    public static int detailSpacer = com.syleto.squirrel.R.id.detailSpacer;
    public static int detailText = com.syleto.squirrel.R.id.detailText;
    public static int dividerTextDivider = com.syleto.squirrel.R.id.dividerTextDivider;
    public static int dividerTextText = com.syleto.squirrel.R.id.dividerTextText;
    public static int formAppBar = com.syleto.squirrel.R.id.formAppBar;
    public static int formBadge = com.syleto.squirrel.R.id.formBadge;
    public static int formButton = com.syleto.squirrel.R.id.formButton;
    public static int formCaption = com.syleto.squirrel.R.id.formCaption;
    public static int formCheckBox = com.syleto.squirrel.R.id.formCheckBox;
    public static int formContentLayout = com.syleto.squirrel.R.id.formContentLayout;
    public static int formDropdownInput = com.syleto.squirrel.R.id.formDropdownInput;
    public static int formEmailInput = com.syleto.squirrel.R.id.formEmailInput;
    public static int formEmailLayout = com.syleto.squirrel.R.id.formEmailLayout;
    public static int formEndGuideline = com.syleto.squirrel.R.id.formEndGuideline;
    public static int formFirstInputLayout = com.syleto.squirrel.R.id.formFirstInputLayout;
    public static int formFirstLabel = com.syleto.squirrel.R.id.formFirstLabel;
    public static int formFooterText = com.syleto.squirrel.R.id.formFooterText;
    public static int formHelperText = com.syleto.squirrel.R.id.formHelperText;
    public static int formHint = com.syleto.squirrel.R.id.formHint;
    public static int formInput = com.syleto.squirrel.R.id.formInput;
    public static int formInputLayout = com.syleto.squirrel.R.id.formInputLayout;
    public static int formLabel = com.syleto.squirrel.R.id.formLabel;
    public static int formLoadableContent = com.syleto.squirrel.R.id.formLoadableContent;
    public static int formLoadingLayout = com.syleto.squirrel.R.id.formLoadingLayout;
    public static int formPasswordInput = com.syleto.squirrel.R.id.formPasswordInput;
    public static int formPasswordLayout = com.syleto.squirrel.R.id.formPasswordLayout;
    public static int formSecondInputLayout = com.syleto.squirrel.R.id.formSecondInputLayout;
    public static int formSecondLabel = com.syleto.squirrel.R.id.formSecondLabel;
    public static int formStartGuideline = com.syleto.squirrel.R.id.formStartGuideline;
    public static int formSubmitButton = com.syleto.squirrel.R.id.formSubmitButton;
    public static int formTextInput = com.syleto.squirrel.R.id.formTextInput;
    public static int formThirdLabel = com.syleto.squirrel.R.id.formThirdLabel;
    public static int formToolbar = com.syleto.squirrel.R.id.formToolbar;
    public static int iconTextIcon = com.syleto.squirrel.R.id.iconTextIcon;
    public static int iconTextText = com.syleto.squirrel.R.id.iconTextText;
    public static int imagePairFirstImage = com.syleto.squirrel.R.id.imagePairFirstImage;
    public static int imagePairLabel = com.syleto.squirrel.R.id.imagePairLabel;
    public static int imagePairSecondImage = com.syleto.squirrel.R.id.imagePairSecondImage;
    public static int linearProgressBar = com.syleto.squirrel.R.id.linearProgressBar;
    public static int listAppBar = com.syleto.squirrel.R.id.listAppBar;
    public static int listButton = com.syleto.squirrel.R.id.listButton;
    public static int listEndGuideline = com.syleto.squirrel.R.id.listEndGuideline;
    public static int listInput = com.syleto.squirrel.R.id.listInput;
    public static int listInputLayout = com.syleto.squirrel.R.id.listInputLayout;
    public static int listLabel = com.syleto.squirrel.R.id.listLabel;
    public static int listProgressBar = com.syleto.squirrel.R.id.listProgressBar;
    public static int listRecycler = com.syleto.squirrel.R.id.listRecycler;
    public static int listStartGuideline = com.syleto.squirrel.R.id.listStartGuideline;
    public static int listSubtitle = com.syleto.squirrel.R.id.listSubtitle;
    public static int listTitle = com.syleto.squirrel.R.id.listTitle;
    public static int listToolbar = com.syleto.squirrel.R.id.listToolbar;
    public static int loadingCaption = com.syleto.squirrel.R.id.loadingCaption;
    public static int loadingContainer = com.syleto.squirrel.R.id.loadingContainer;
    public static int loadingLabel = com.syleto.squirrel.R.id.loadingLabel;
    public static int loadingProgressBar = com.syleto.squirrel.R.id.loadingProgressBar;
    public static int loadingSubtitle = com.syleto.squirrel.R.id.loadingSubtitle;
    public static int profileAppBar = com.syleto.squirrel.R.id.profileAppBar;
    public static int profileAvatar = com.syleto.squirrel.R.id.profileAvatar;
    public static int profileAvatarImage = com.syleto.squirrel.R.id.profileAvatarImage;
    public static int profileContentLayout = com.syleto.squirrel.R.id.profileContentLayout;
    public static int profileEndGuideline = com.syleto.squirrel.R.id.profileEndGuideline;
    public static int profileFooterText = com.syleto.squirrel.R.id.profileFooterText;
    public static int profileLoadingLayout = com.syleto.squirrel.R.id.profileLoadingLayout;
    public static int profileNameText = com.syleto.squirrel.R.id.profileNameText;
    public static int profilePicture = com.syleto.squirrel.R.id.profilePicture;
    public static int profilePrimaryButton = com.syleto.squirrel.R.id.profilePrimaryButton;
    public static int profileScrollView = com.syleto.squirrel.R.id.profileScrollView;
    public static int profileSecondaryButton = com.syleto.squirrel.R.id.profileSecondaryButton;
    public static int profileSpacer = com.syleto.squirrel.R.id.profileSpacer;
    public static int profileStartGuideline = com.syleto.squirrel.R.id.profileStartGuideline;
    public static int profileSubtitleText = com.syleto.squirrel.R.id.profileSubtitleText;
    public static int profileToolbar = com.syleto.squirrel.R.id.profileToolbar;
    public static int scrollFragmentContainer = com.syleto.squirrel.R.id.scrollFragmentContainer;
    public static int scrollFragmentEndGuideline = com.syleto.squirrel.R.id.scrollFragmentEndGuideline;
    public static int scrollFragmentFirstImage = com.syleto.squirrel.R.id.scrollFragmentFirstImage;
    public static int scrollFragmentProgressBar = com.syleto.squirrel.R.id.scrollFragmentProgressBar;
    public static int scrollFragmentScrollView = com.syleto.squirrel.R.id.scrollFragmentScrollView;
    public static int scrollFragmentSecondImage = com.syleto.squirrel.R.id.scrollFragmentSecondImage;
    public static int scrollFragmentStartGuideline = com.syleto.squirrel.R.id.scrollFragmentStartGuideline;
    public static int scrollFragmentThirdImage = com.syleto.squirrel.R.id.scrollFragmentThirdImage;
    public static int primaryMethod = com.syleto.squirrel.R.id.auth_primary_method;
    public static int secondaryMethod = com.syleto.squirrel.R.id.auth_secondary_method;
    public static int bannerMethod = com.syleto.squirrel.R.id.auth_banner_method;
    public static int partnerMethod = com.syleto.squirrel.R.id.auth_partner_method;
}
