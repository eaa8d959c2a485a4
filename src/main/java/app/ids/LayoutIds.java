/*
 * Gives layout identifiers two ways: numbered fields set to integer literals, and named fields
 * copied from the app's R.layout class when this class initializes.
 */
package app.ids;

/**
 * Resource class for layout IDs.
 */
public final class LayoutIds {

    /**
     * layoutA01 to layoutA15 run in steps of one, but layoutA16 and layoutA17 jump ahead, so no
     * field can be computed from another.
     */
    public static int layoutA01 = 2131493003;
    public static int layoutA02 = 2131493004;
    public static int layoutA03 = 2131493005;
    public static int layoutA04 = 2131493006;
    public static int layoutA05 = 2131493007;
    public static int layoutA06 = 2131493008;
    public static int layoutA07 = 2131493009;
    public static int layoutA08 = 2131493010;
    public static int layoutA09 = 2131493011;
    public static int layoutA10 = 2131493012;
    public static int layoutA11 = 2131493013;
    public static int layoutA12 = 2131493014;
    public static int layoutA13 = 2131493015;
    public static int layoutA14 = 2131493016;
    public static int layoutA15 = 2131493017;
    public static int layoutA16 = 2131493536;
    public static int layoutA17 = 2131493537;

    /**
     * These track R.layout, so they follow any rebuild of resources, which the literal fields
     * above do not.
     */
    public static int card = com.syleto.squirrel.R.layout.card;
    public static int fragmentContainer = com.syleto.squirrel.R.layout.binding7_fragment_container;
    public static int guideline = com.syleto.squirrel.R.layout.guideline;
    public static int progress = com.syleto.squirrel.R.layout.progress;
    public static int screen = com.syleto.squirrel.R.layout.screen;
    public static int space = com.syleto.squirrel.R.layout.space;
    public static int text = com.syleto.squirrel.R.layout.text;
    public static int userProfile = com.syleto.squirrel.R.layout.binding7_user_profile;
}
