/*
 * Twelve fixed int values in public static fields. They are not final, so each read fetches the
 * field's current value at run time, and a reassignment anywhere is seen by every reader.
 */
package app.consent;

public final class DimenIds {
    public
    static int dimenOne =
            2131034315;
    public
    static int dimenTwo =
            2131034316;
    public
    static int dimenThree =
            2131034317;
    public
    static int
            dimenFour =
            2131034318;
    public
    static int dimenFive =
            2131034322;
    public
    static int dimenSix =
            2131034323;
    public
    static int
            dimenSeven
            =
            2131034324;
    public
    static int
            dimenEight =
            2131034327;
    public
    static int dimenNine =
            2131034334;
    public
    static int dimenTen =
            2131034335;
    public
    static int
            dimenEleven =
            2131034336;
    public
    static int
            dimenTwelve =
            2131034339;
}
