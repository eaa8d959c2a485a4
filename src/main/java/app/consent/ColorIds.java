/*
 * Publishes seventeen fixed int values plus five references into the app's R class, one dimension
 * and four colors, as public static fields. None is final, so readers fetch each field's current
 * value at run time and see any reassignment made elsewhere.
 */
package app.consent;

public final class ColorIds {
    public
    static int colorOne =
            2131099974;
    public
    static int colorTwo =
            2131099977;
    public
    static int colorThree =
            2131099978;
    public
    static int
            colorFour =
            2131099980;
    public
    static int
            colorFive =
            2131099987;
    public
    static int
            colorSix =
            2131099988;
    public
    static int
            colorSeven =
            2131099992;
    public
    static int
            colorEight =
            2131099994;
    public
    static int colorNine =
            2131099996;
    public
    static int colorTen =
            2131100001;
    public
    static int
            colorEleven =
            2131100011;
    public
    static int
            colorTwelve =
            2131100012;
    public
    static int
            colorThirteen =
            2131100013;
    public
    static int
            colorFourteen =
            2131100014;
    public
    static int
            colorFifteen =
            2131100015;
    public
    static int
            colorSixteen =
            2131100016;
    public
    static int
            colorSeventeen =
            2131100017;
    /**
     * Drawn from the dimen table rather than color, so it has to be resolved as a dimension
     * resource even though it sits among the colors.
     */
    public static int backgroundAlpha = com.syleto.squirrel.R.dimen.consent_background_alpha;

    // Backgrounds of the copy's screens (ViewExtensionsKt); the alternates go under light text.
    public static int background = com.syleto.squirrel.R.color.consent_background;

    public static int backgroundAlternate = com.syleto.squirrel.R.color.consent_background_alternate;

    /**
     * The themed pair repeats the structure of background and backgroundAlternate with its own
     * resources, so each of the four can be changed separately.
     */
    public static int themedBackground = com.syleto.squirrel.R.color.consent_themed_background;

    public static int themedBackgroundAlternate = com.syleto.squirrel.R.color.consent_themed_background_alternate;
}
