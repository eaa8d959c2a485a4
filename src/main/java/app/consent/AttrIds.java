package app.consent;

/**
 * Fields are static but not final, so they are not compile-time constants and cannot serve as
 * switch case labels.
 */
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
}
