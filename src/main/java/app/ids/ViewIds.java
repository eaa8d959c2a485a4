package app.ids;

/**
 * Resource class for view IDs.
 */
public final class ViewIds {

    /**
     * None of these fields is final, so they are not compile-time constants and cannot be switch
     * case labels. Any assignment changes the id for every reader.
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
     * Numeric order does not follow name order. From here the values drop below viewId01, and
     * viewId28 and viewId30 sit apart from all the rest.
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
     * Values step by one except where one is skipped, as between viewId52 and viewId53.
     */
    public static int viewId53 = 2131296704;
    public static int viewId54 = 2131296705;
}
