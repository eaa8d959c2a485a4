/*
 * Table of int view identifiers for this package: 74 fields hold literal numbers and 51 copy
 * same-named fields from com.syleto.squirrel.R.id. Every field is public, static and non-final, so
 * any code can reassign one, and readers see whatever value was stored last rather than a
 * compile-time constant. Nothing here computes; the class only holds values for other code to look
 * up.
 */
package com.syleto.squirrelv2.bralanex;

public final class BralaNexViewIds {
    /**
     * idA to idZ rise strictly from 2131297555 to 2131297949. Because these fields are not final,
     * they are not constant expressions and cannot serve as case labels in a switch; compare them
     * with == instead.
     */
    public static int idA = 2131297555;

    public static int idB = 2131297556;

    public static int idC = 2131297557;

    public static int idD = 2131297575;

    public static int idE = 2131297576;

    public static int idF = 2131297577;

    public static int idG = 2131297643;

    public static int idH = 2131297694;

    public static int idI = 2131297766;

    public static int idJ = 2131297771;

    public static int idK = 2131297777;

    public static int idL = 2131297778;

    public static int idM = 2131297909;

    public static int idN = 2131297910;

    public static int idO = 2131297915;

    public static int idP = 2131297917;

    public static int idQ = 2131297918;

    public static int idR = 2131297919;

    public static int idS = 2131297920;

    public static int idT = 2131297921;

    public static int idU = 2131297930;

    public static int idV = 2131297945;

    public static int idW = 2131297946;

    public static int idX = 2131297947;

    public static int idY = 2131297948;

    public static int idZ = 2131297949;

    /**
     * idLowerA to idLowerZ rise strictly from 2131296424 to 2131297553, all below idA. Read in the
     * order idLower, then id, then idLower0, the literal fields form one strictly rising sequence
     * with no repeats.
     */
    public static int idLowerA = 2131296424;

    /**
     * Each idLowerX0 field sits beside idLowerX in the source, yet its value belongs to a separate
     * run that starts at 2131297950, one above idZ; the two are linked by name only, not by value.
     */
    public static int idLowerA0 = 2131297950;

    public static int idLowerB = 2131296482;

    public static int idLowerB0 = 2131297951;

    public static int idLowerC = 2131296522;

    public static int idLowerC0 = 2131297952;

    public static int idLowerD = 2131296547;

    public static int idLowerD0 = 2131297953;

    public static int idLowerE = 2131296573;

    public static int idLowerE0 = 2131298126;

    public static int idLowerF = 2131296595;

    public static int idLowerF0 = 2131298238;

    public static int idLowerG = 2131296600;

    public static int idLowerG0 = 2131298275;

    public static int idLowerH = 2131296601;

    public static int idLowerH0 = 2131298354;

    public static int idLowerI = 2131296671;

    public static int idLowerI0 = 2131298382;

    public static int idLowerJ = 2131296672;

    public static int idLowerJ0 = 2131298713;

    public static int idLowerK = 2131296743;

    public static int idLowerK0 = 2131298884;

    public static int idLowerL = 2131296819;

    public static int idLowerL0 = 2131298914;

    public static int idLowerM = 2131297033;

    public static int idLowerM0 = 2131298915;

    public static int idLowerN = 2131297034;

    public static int idLowerN0 = 2131298919;

    public static int idLowerO = 2131297043;

    public static int idLowerO0 = 2131298945;

    public static int idLowerP = 2131297048;

    public static int idLowerP0 = 2131298950;

    public static int idLowerQ = 2131297108;

    public static int idLowerQ0 = 2131299022;

    public static int idLowerR = 2131297109;

    public static int idLowerR0 = 2131299072;

    public static int idLowerS = 2131297110;

    public static int idLowerS0 = 2131299073;

    public static int idLowerT = 2131297111;

    public static int idLowerT0 = 2131299118;

    public static int idLowerU = 2131297113;

    public static int idLowerU0 = 2131299189;

    public static int idLowerV = 2131297154;

    /**
     * idLowerV0, at 2131299204, is the largest literal here and the last of the 0 run; idLowerW to
     * idLowerZ have no 0 partner.
     */
    public static int idLowerV0 = 2131299204;

    public static int idLowerW = 2131297208;

    public static int idLowerX = 2131297332;

    public static int idLowerY = 2131297478;

    public static int idLowerZ = 2131297553;

    /**
     * From here on, each field takes the value of the field with the same name under
     * com.syleto.squirrel.R.id. That value is fixed when this class initializes, or inlined at
     * compile time if the source is a constant, so a later change there does not reach these
     * copies.
     */
    public static int actionButton = com.syleto.squirrel.R.id.actionButton;
    public static int appBar = com.syleto.squirrel.R.id.appBar;
    public static int avatarImage = com.syleto.squirrel.R.id.avatarImage;
    public static int badgeImage = com.syleto.squirrel.R.id.badgeImage;
    public static int barrier = com.syleto.squirrel.R.id.barrier;
    public static int buttonsFirstText = com.syleto.squirrel.R.id.buttonsFirstText;
    public static int buttonsIcon = com.syleto.squirrel.R.id.buttonsIcon;
    public static int buttonsSecondText = com.syleto.squirrel.R.id.buttonsSecondText;
    public static int collapsingToolbar = com.syleto.squirrel.R.id.collapsingToolbar;
    public static int contentLayout = com.syleto.squirrel.R.id.contentLayout;
    public static int contentView = com.syleto.squirrel.R.id.contentView;
    public static int descriptionText = com.syleto.squirrel.R.id.descriptionText;
    public static int detailsPrimaryButton = com.syleto.squirrel.R.id.detailsPrimaryButton;
    public static int detailsSecondaryButton = com.syleto.squirrel.R.id.detailsSecondaryButton;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int dividerView = com.syleto.squirrel.R.id.dividerView;
    public static int editText = com.syleto.squirrel.R.id.editText;
    public static int endGuideline = com.syleto.squirrel.R.id.endGuideline;
    public static int energySavingBanner = com.syleto.squirrel.R.id.energySavingBanner;
    public static int energySavingContainer = com.syleto.squirrel.R.id.energySavingContainer;
    public static int energySavingFirstText = com.syleto.squirrel.R.id.energySavingFirstText;
    public static int energySavingRecyclerView = com.syleto.squirrel.R.id.energySavingRecyclerView;
    public static int energySavingScrollView = com.syleto.squirrel.R.id.energySavingScrollView;
    public static int energySavingSecondText = com.syleto.squirrel.R.id.energySavingSecondText;
    public static int formCard = com.syleto.squirrel.R.id.formCard;
    public static int formContentLayout = com.syleto.squirrel.R.id.formContentLayout;
    public static int headerText = com.syleto.squirrel.R.id.headerText;
    public static int iconImage = com.syleto.squirrel.R.id.iconImage;
    public static int inputEditText = com.syleto.squirrel.R.id.inputEditText;
    public static int inputLayout = com.syleto.squirrel.R.id.inputLayout;
    public static int leftFrame = com.syleto.squirrel.R.id.leftFrame;
    public static int loadableLayout = com.syleto.squirrel.R.id.loadableLayout;
    public static int optionSwitch = com.syleto.squirrel.R.id.optionSwitch;
    public static int optionsRadioGroup = com.syleto.squirrel.R.id.optionsRadioGroup;
    public static int photoImage = com.syleto.squirrel.R.id.photoImage;
    public static int primaryBadgeImage = com.syleto.squirrel.R.id.primaryBadgeImage;
    public static int primaryButton = com.syleto.squirrel.R.id.primaryButton;
    public static int profilePicture = com.syleto.squirrel.R.id.profilePicture;
    public static int progressBar = com.syleto.squirrel.R.id.progressBar;
    public static int recyclerView = com.syleto.squirrel.R.id.recyclerView;
    public static int scrollView = com.syleto.squirrel.R.id.scrollView;
    public static int secondaryBadgeImage = com.syleto.squirrel.R.id.secondaryBadgeImage;
    public static int secondaryButton = com.syleto.squirrel.R.id.secondaryButton;
    public static int startGuideline = com.syleto.squirrel.R.id.startGuideline;
    public static int submitButton = com.syleto.squirrel.R.id.submitButton;
    public static int subtitleText = com.syleto.squirrel.R.id.subtitleText;
    public static int switchLabelText = com.syleto.squirrel.R.id.switchLabelText;
    public static int titleText = com.syleto.squirrel.R.id.titleText;
    public static int toolbar = com.syleto.squirrel.R.id.toolbar;
    public static int userNameText = com.syleto.squirrel.R.id.userNameText;
    /**
     * The 51 copied fields run in plain character-code order from actionButton to userTitleText
     * (hence optionSwitch before optionsRadioGroup), so a new one slots in by name.
     */
    public static int userTitleText = com.syleto.squirrel.R.id.userTitleText;
}
