/*
 * Collects layout resource ids in static int fields. Most are fixed numbers; the last group is
 * read from R.layout of the com.syleto.squirrel package. RootViewBinding.inflate reads
 * rootViewLayout and TextViewBinding.inflate reads textViewLayout, each at call time, since no
 * field is final.
 */
package app.consent;

public final class LayoutIds {
    /**
     * Literal values do not follow the R class: if resources are rebuilt with new ids, these keep
     * their numbers while the R-backed fields below pick up the new ones.
     */
    public static int layoutId1 = 2131493117;

    /**
     * Inflated by TextViewBinding.inflate, whose bind casts the root to TextView, so this layout's
     * root must be a TextView.
     */
    public static int textViewLayout = 2131493118;

    public static int layoutId3 = 2131493119;

    public static int layoutId4 = 2131493120;

    public static int layoutId5 = 2131493121;

    public static int layoutId6 = 2131493122;

    public static int layoutId7 = 2131493123;

    public static int layoutId8 = 2131493124;

    public static int layoutId9 = 2131493125;

    public static int layoutId10 = 2131493126;

    public static int layoutId11 = 2131493127;

    public static int layoutId12 = 2131493128;

    public static int layoutId13 = 2131493129;

    public static int layoutId14 = 2131493130;

    public static int layoutId15 = 2131493131;

    public static int layoutId16 = 2131493132;

    public static int layoutId17 = 2131493133;

    public static int layoutId18 = 2131493134;

    public static int layoutId19 = 2131493135;

    public static int layoutId20 = 2131493136;

    public static int layoutId21 = 2131493137;

    public static int layoutId22 = 2131493138;

    public static int layoutId23 = 2131493139;

    public static int layoutId24 = 2131493140;

    public static int layoutId25 = 2131493141;

    public static int layoutId26 = 2131493142;

    public static int layoutId27 = 2131493091;

    public static int layoutId28 = 2131493143;

    public static int layoutId29 = 2131493092;

    /**
     * Inflated by RootViewBinding.inflate, which wraps only the root, so any view type works as
     * the root here.
     */
    public static int rootViewLayout = 2131493144;

    public static int layoutId31 = 2131493093;

    public static int layoutId32 = 2131493145;

    public static int layoutId33 = 2131493094;

    public static int layoutId34 = 2131493146;

    public static int layoutId35 = 2131493095;

    public static int layoutId36 = 2131493147;

    public static int layoutId37 = 2131493096;

    public static int layoutId38 = 2131493148;

    public static int layoutId39 = 2131493097;

    public static int layoutId40 = 2131493149;

    public static int layoutId41 = 2131493098;

    public static int layoutId42 = 2131493150;

    public static int layoutId43 = 2131493099;

    public static int layoutId44 = 2131493151;

    public static int layoutId45 = 2131493100;

    public static int layoutId46 = 2131493152;

    public static int layoutId47 = 2131493101;

    public static int layoutId48 = 2131493153;

    public static int layoutId49 = 2131493102;

    public static int layoutId50 = 2131493154;

    public static int layoutId51 = 2131493103;

    public static int layoutId52 = 2131493155;

    public static int layoutId53 = 2131493104;

    public static int layoutId54 = 2131493156;

    public static int layoutId55 = 2131493105;

    public static int layoutId56 = 2131493159;

    public static int layoutId57 = 2131493106;

    public static int layoutId58 = 2131493160;

    public static int layoutId59 = 2131493107;

    public static int layoutId60 = 2131493162;

    public static int layoutId61 = 2131493108;

    public static int layoutId62 = 2131493163;

    public static int layoutId63 = 2131493109;

    public static int layoutId64 = 2131493164;

    public static int layoutId65 = 2131493110;

    public static int layoutId66 = 2131493165;

    public static int layoutId67 = 2131493111;

    public static int layoutId68 = 2131493166;

    public static int layoutId69 = 2131493112;

    public static int layoutId70 = 2131493113;

    public static int layoutId71 = 2131493114;

    public static int layoutId72 = 2131493115;

    public static int layoutId73 = 2131493116;

    // Inflated by ButtonBinding, ConsentSwitchBinding, FrameWithImageBinding, ImageTextBinding,
    // LinearTextBinding, ListScreenBinding, RecyclerListBinding and TextOnlyBinding.
    public static int button = com.syleto.squirrel.R.layout.consent_button;

    /**
     * Shares its name with ViewIds.consentSwitch, but this is a layout id and that one a view id,
     * so the two are not interchangeable.
     */
    public static int consentSwitch = com.syleto.squirrel.R.layout.consent_switch;

    public static int frameWithImage = com.syleto.squirrel.R.layout.consent_frame_with_image;

    public static int imageText = com.syleto.squirrel.R.layout.consent_image_text;

    public static int linearText = com.syleto.squirrel.R.layout.consent_linear_text;

    public static int listScreen = com.syleto.squirrel.R.layout.consent_list_screen;

    public static int recyclerList = com.syleto.squirrel.R.layout.consent_recycler_list;

    /**
     * Each R-backed field copies its R.layout value when LayoutIds is initialised; reassigning one
     * field later leaves R and the other fields unchanged.
     */
    public static int textOnly = com.syleto.squirrel.R.layout.consent_text_only;

    // The check box view LegitimateInterestFragment inflates into its ViewStub (CheckBoxBinding).
    public static int checkBoxLayout = com.syleto.squirrel.R.layout.consent_check_box;

}
