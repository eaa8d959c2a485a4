/*
 * Collects view identifiers for lookups: fifty-four numbered fields fixed to integer literals and
 * a named group copied from the app's R.id class on class initialization. Every field is public,
 * static and not final, so any code can reassign one and later readers see the new value.
 */
package app.ids;

/**
 * Resource class for view IDs.
 */
public final class ViewIds {

    /**
     * viewId01 to viewId26 mostly step by one, but the value between viewId02 and viewId03 is
     * skipped, so field number and value offset do not line up.
     */
    public static int viewId01 = 2131296706;
    public static int viewId02 = 2131296707;
    public static int viewId03 = 2131296709;
    public static int viewId04 = 2131296710;
    public static int viewId05 = 2131296711;
    public static int viewId06 = 2131296712;
    public static int viewId07 = 2131296713;
    public static int viewId08 = 2131296714;
    public static int viewId09 = 2131296715;
    public static int viewId10 = 2131296716;
    public static int viewId11 = 2131296717;
    public static int viewId12 = 2131296718;
    public static int viewId13 = 2131296719;
    public static int viewId14 = 2131296720;
    public static int viewId15 = 2131296721;
    public static int viewId16 = 2131296722;
    public static int viewId17 = 2131296723;
    public static int viewId18 = 2131296724;
    public static int viewId19 = 2131296725;
    public static int viewId20 = 2131296726;
    public static int viewId21 = 2131296727;
    public static int viewId22 = 2131296728;
    public static int viewId23 = 2131296729;
    public static int viewId24 = 2131296730;
    public static int viewId25 = 2131296731;
    public static int viewId26 = 2131296732;
    /**
     * From here the order breaks: viewId27, viewId29 and viewId31 to viewId52 climb from a lower
     * base, while viewId28 and viewId30 sit far above the rest; read each value as given instead
     * of inferring it from its neighbours.
     */
    public static int viewId27 = 2131296679;
    public static int viewId28 = 2131296995;
    public static int viewId29 = 2131296680;
    public static int viewId30 = 2131298918;
    public static int viewId31 = 2131296681;
    public static int viewId32 = 2131296682;
    public static int viewId33 = 2131296683;
    public static int viewId34 = 2131296684;
    public static int viewId35 = 2131296685;
    public static int viewId36 = 2131296686;
    public static int viewId37 = 2131296687;
    public static int viewId38 = 2131296688;
    public static int viewId39 = 2131296689;
    public static int viewId40 = 2131296690;
    public static int viewId41 = 2131296691;
    public static int viewId42 = 2131296692;
    public static int viewId43 = 2131296693;
    public static int viewId44 = 2131296694;
    public static int viewId45 = 2131296695;
    public static int viewId46 = 2131296696;
    public static int viewId47 = 2131296697;
    public static int viewId48 = 2131296698;
    public static int viewId49 = 2131296699;
    public static int viewId50 = 2131296700;
    public static int viewId51 = 2131296701;
    public static int viewId52 = 2131296702;
    /**
     * viewId53 skips the value after viewId52's, then viewId54 resumes, so this run ends just
     * below viewId01's value.
     */
    public static int viewId53 = 2131296704;
    public static int viewId54 = 2131296705;

    /**
     * Named IDs read from R.id; the same name in LayoutIds comes from R.layout, so
     * ViewIds.fragmentContainer and LayoutIds.fragmentContainer hold different kinds of
     * identifier.
     */
    public static int actionButton = com.syleto.squirrel.R.id.actionButton;
    public static int barrier = com.syleto.squirrel.R.id.barrier;
    public static int bottomSpacer = com.syleto.squirrel.R.id.bottomSpacer;
    public static int bottomText = com.syleto.squirrel.R.id.bottomText;
    public static int cardComposeView = com.syleto.squirrel.R.id.cardComposeView;
    public static int closeButton = com.syleto.squirrel.R.id.closeButton;
    public static int contentGroup = com.syleto.squirrel.R.id.contentGroup;
    public static int contentLayout = com.syleto.squirrel.R.id.contentLayout;
    public static int coordinatorLayout = com.syleto.squirrel.R.id.coordinatorLayout;
    public static int endGuideline = com.syleto.squirrel.R.id.endGuideline;
    public static int endImage = com.syleto.squirrel.R.id.endImage;
    public static int floatingButton = com.syleto.squirrel.R.id.floatingButton;
    public static int fragmentContainer = com.syleto.squirrel.R.id.fragmentContainer;
    public static int frameLayout = com.syleto.squirrel.R.id.frameLayout;
    public static int iconImage = com.syleto.squirrel.R.id.iconImage;
    public static int loadingLayout = com.syleto.squirrel.R.id.loadingLayout;
    public static int moreButton = com.syleto.squirrel.R.id.moreButton;
    public static int nameView = com.syleto.squirrel.R.id.nameView;
    public static int overlayFrame = com.syleto.squirrel.R.id.overlayFrame;
    /**
     * Buttons, floating buttons, fragment containers and loading layouts come in plain, primary,
     * secondary or tertiary forms; each form is a separate ID, so a lookup with the wrong one
     * finds a different view or none.
     */
    public static int primaryButton = com.syleto.squirrel.R.id.primaryButton;
    public static int primaryFragmentContainer = com.syleto.squirrel.R.id.primaryFragmentContainer;
    public static int profilePicture = com.syleto.squirrel.R.id.profilePicture;
    public static int recyclerView = com.syleto.squirrel.R.id.recyclerView;
    public static int screenComposeView = com.syleto.squirrel.R.id.screenComposeView;
    public static int scrollView = com.syleto.squirrel.R.id.scrollView;
    public static int secondaryButton = com.syleto.squirrel.R.id.secondaryButton;
    public static int secondaryFloatingButton = com.syleto.squirrel.R.id.secondaryFloatingButton;
    public static int secondaryFragmentContainer = com.syleto.squirrel.R.id.secondaryFragmentContainer;
    public static int secondaryLoadingLayout = com.syleto.squirrel.R.id.secondaryLoadingLayout;
    public static int separatorView = com.syleto.squirrel.R.id.separatorView;
    public static int spacer = com.syleto.squirrel.R.id.spacer;
    public static int startGuideline = com.syleto.squirrel.R.id.startGuideline;
    public static int startImage = com.syleto.squirrel.R.id.startImage;
    public static int subtitleView = com.syleto.squirrel.R.id.subtitleView;
    public static int tertiaryFloatingButton = com.syleto.squirrel.R.id.tertiaryFloatingButton;
    public static int titleView = com.syleto.squirrel.R.id.titleView;
    public static int topText = com.syleto.squirrel.R.id.topText;
}
