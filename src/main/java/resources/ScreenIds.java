/*
 * Gathers view ids from R into static fields, split by prefix into detail, form and list groups,
 * each field named after the R.id it copies. Bindings read these fields instead of R, so when an
 * id is renamed or removed in layout XML, this class stops compiling until its field is updated.
 * Within each prefix the fields are in alphabetical order, not the order the views take on screen.
 */
package resources;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ScreenIds {
    /**
     * The detail group has an app bar, a toolbar, scroll and coordinator containers, name, label,
     * date, amount, status and description texts, an image, three dividers and one action button.
     */
    public static int detailActionButton = com.syleto.squirrel.R.id.detailActionButton;
    public static int detailAmountText = com.syleto.squirrel.R.id.detailAmountText;
    public static int detailAppBar = com.syleto.squirrel.R.id.detailAppBar;
    public static int detailBottomDivider = com.syleto.squirrel.R.id.detailBottomDivider;
    public static int detailContentLayout = com.syleto.squirrel.R.id.detailContentLayout;
    public static int detailCoordinator = com.syleto.squirrel.R.id.detailCoordinator;
    public static int detailDateText = com.syleto.squirrel.R.id.detailDateText;
    public static int detailDescriptionText = com.syleto.squirrel.R.id.detailDescriptionText;
    public static int detailDetailsContainer = com.syleto.squirrel.R.id.detailDetailsContainer;
    public static int detailFooterDivider = com.syleto.squirrel.R.id.detailFooterDivider;
    public static int detailHeaderLayout = com.syleto.squirrel.R.id.detailHeaderLayout;
    public static int detailImageView = com.syleto.squirrel.R.id.detailImageView;
    public static int detailLabelText = com.syleto.squirrel.R.id.detailLabelText;
    public static int detailNameText = com.syleto.squirrel.R.id.detailNameText;
    public static int detailScrollView = com.syleto.squirrel.R.id.detailScrollView;
    public static int detailStatusText = com.syleto.squirrel.R.id.detailStatusText;
    public static int detailToolbar = com.syleto.squirrel.R.id.detailToolbar;
    public static int detailTopDivider = com.syleto.squirrel.R.id.detailTopDivider;
    /**
     * The form group holds five inputs, and each input has its own layout id besides the input id.
     */
    public static int formCoordinator = com.syleto.squirrel.R.id.formCoordinator;
    public static int formFifthInput = com.syleto.squirrel.R.id.formFifthInput;
    public static int formFifthInputLayout = com.syleto.squirrel.R.id.formFifthInputLayout;
    public static int formFirstGuideline = com.syleto.squirrel.R.id.formFirstGuideline;
    public static int formFirstInput = com.syleto.squirrel.R.id.formFirstInput;
    public static int formFirstInputLayout = com.syleto.squirrel.R.id.formFirstInputLayout;
    /**
     * Only the first and second inputs have label ids; the third to fifth have none.
     */
    public static int formFirstLabel = com.syleto.squirrel.R.id.formFirstLabel;
    /**
     * Alphabetical order puts Fourth before Second, so look an input up by its name, not by its
     * place in this list.
     */
    public static int formFourthInput = com.syleto.squirrel.R.id.formFourthInput;
    public static int formFourthInputLayout = com.syleto.squirrel.R.id.formFourthInputLayout;
    public static int formHelperText = com.syleto.squirrel.R.id.formHelperText;
    /**
     * This is a view id; res.Layouts.formLayout has the same name but is a layout id, and the two
     * can't be swapped.
     */
    public static int formLayout = com.syleto.squirrel.R.id.formLayout;
    public static int formLoadingLayout = com.syleto.squirrel.R.id.formLoadingLayout;
    public static int formScrollView = com.syleto.squirrel.R.id.formScrollView;
    public static int formSecondGuideline = com.syleto.squirrel.R.id.formSecondGuideline;
    public static int formSecondInput = com.syleto.squirrel.R.id.formSecondInput;
    public static int formSecondInputLayout = com.syleto.squirrel.R.id.formSecondInputLayout;
    public static int formSecondLabel = com.syleto.squirrel.R.id.formSecondLabel;
    public static int formSeparator = com.syleto.squirrel.R.id.formSeparator;
    public static int formSubmitButton = com.syleto.squirrel.R.id.formSubmitButton;
    public static int formThirdInput = com.syleto.squirrel.R.id.formThirdInput;
    public static int formThirdInputLayout = com.syleto.squirrel.R.id.formThirdInputLayout;
    public static int formToolbar = com.syleto.squirrel.R.id.formToolbar;
    /**
     * The list group has two lists, listItemList and listSecondaryList, plus ids for empty text, a
     * progress bar and a retry button.
     */
    public static int listAppBar = com.syleto.squirrel.R.id.listAppBar;
    public static int listDivider = com.syleto.squirrel.R.id.listDivider;
    /**
     * screenres.ScreenIds copies the same R.id.listEmptyText, and also listEndGuideline,
     * listProgressBar, listStartGuideline and listToolbar, so both classes hold equal values for
     * these.
     */
    public static int listEmptyText = com.syleto.squirrel.R.id.listEmptyText;
    public static int listEndGuideline = com.syleto.squirrel.R.id.listEndGuideline;
    public static int listFooterText = com.syleto.squirrel.R.id.listFooterText;
    public static int listItemList = com.syleto.squirrel.R.id.listItemList;
    public static int listProgressBar = com.syleto.squirrel.R.id.listProgressBar;
    public static int listRetryButton = com.syleto.squirrel.R.id.listRetryButton;
    public static int listSecondaryList = com.syleto.squirrel.R.id.listSecondaryList;
    public static int listStartGuideline = com.syleto.squirrel.R.id.listStartGuideline;
    public static int listSubtitle = com.syleto.squirrel.R.id.listSubtitle;
    public static int listTitle = com.syleto.squirrel.R.id.listTitle;
    public static int listToolbar = com.syleto.squirrel.R.id.listToolbar;
}
