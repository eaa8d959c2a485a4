/*
 * Holds int values in public static fields for other classes to read: eleven fixed numbers and two
 * sets of four slide animation references from the app's R class. No field is final, so none is a
 * compile-time constant. Every reader fetches the field's current value at run time, and an
 * assignment anywhere changes what all readers see.
 */
package app.consent;

import com.syleto.squirrel.R;

public final class AttrIds {
    public
    static int attrOne =
            2130772004;
    public
    static int attrTwo =
            2130772005;
    public
    static int
            attrThree =
            2130772006;
    public
    static int
            attrFour =
            2130772008;
    public
    static int
            attrFive =
            2130772009;
    public
    static int
            attrSix =
            2130772010;
    public
    static int
            attrSeven =
            2130772011;
    public
    static int
            attrEight =
            2130772012;
    public
    static int
            attrNine =
            2130772013;
    public
    static int attrTen =
            2130772014;
    public
    static int
            attrEleven =
            2130772015;

    /** Slides of the device storage disclosures: stepping back enters from the left, forward from the right. */
    public static int previousEnter = R.anim.consent_slide_in_left;
    /**
     * On a step back the outgoing view leaves to the right; nextExit mirrors this by sending the
     * old view out to the left.
     */
    public static int previousExit = R.anim.consent_slide_out_right;
    public static int nextEnter = R.anim.consent_slide_in_right;
    public static int nextExit = R.anim.consent_slide_out_left;
    /** The same slides for the TV disclosure text switchers. */
    public static int previousIn = R.anim.consent_slide_in_left;
    /**
     * Each holds the same resource as its counterpart above, but the fields are separate, so
     * reassigning one set leaves the other untouched.
     */
    public static int previousOut = R.anim.consent_slide_out_right;
    public static int nextIn = R.anim.consent_slide_in_right;
    public static int nextOut = R.anim.consent_slide_out_left;
}
