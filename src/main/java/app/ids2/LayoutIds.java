package app.ids2;

/**
 * These are mutable statics, so they are not usable as switch labels. Values ascend with gaps:
 * layoutIdC is 2131492955 and layoutIdD jumps to 2131492994.
 */
public final class LayoutIds {

    public static int layoutIdA = 2131492953;
    public static int layoutIdB = 2131492954;
    public static int layoutIdC = 2131492955;
    public static int layoutIdD = 2131492994;

    public static int layoutIdE = 2131493209;
    public static int layoutIdF = 2131493210;
    public static int layoutIdG = 2131493228;
    public static int layoutIdH = 2131493229;
    public static int layoutIdI = 2131493230;
    public static int layoutIdJ = 2131493231;
    public static int layoutIdK = 2131493232;
    public static int layoutIdL = 2131493233;
    public static int layoutIdM = 2131493234;
    public static int layoutIdN = 2131493235;
    public static int layoutIdO = 2131493236;

    public static int layoutIdP = 2131493284;
    public static int layoutIdQ = 2131493292;
    public static int layoutIdR = 2131493306;
    public static int layoutIdS = 2131493307;
    public static int layoutIdT = 2131493308;

}
