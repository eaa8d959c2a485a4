package resources;

/**
 * Values are consecutive within each group. Fields are not final, so an assignment anywhere
 * changes what every reader sees.
 */
public final class ViewIds {
    public static int viewIdA = 2131296380;
    public static int viewIdB = 2131296381;
    public static int viewIdC = 2131296382;
    public static int viewIdD = 2131296383;
    public static int viewIdE = 2131296384;
    public static int viewIdF = 2131296385;
    public static int viewIdG = 2131296386;
    public static int viewIdH = 2131296387;
    public static int viewIdI = 2131296388;
    /**
     * Jumps from 2131296388 to 2131296397, skipping eight values, so the groups do not form one
     * run.
     */
    public static int viewIdJ = 2131296397;
    public static int viewIdK = 2131296398;
    public static int viewIdL = 2131296399;
    public static int viewIdM = 2131296400;
    public static int viewIdN = 2131296401;
    public static int viewIdO = 2131296402;
    public static int viewIdP = 2131296403;
    public static int viewIdQ = 2131296939;
    public static int viewIdR = 2131296942;

    public static int viewIdS = 2131296947;
    public static int viewIdT = 2131296948;
    public static int viewIdU = 2131296949;
    public static int viewIdV = 2131296967;
    public static int viewIdW = 2131296968;
    public static int viewIdX = 2131296969;
    public static int viewIdY = 2131296970;
    public static int viewIdZ = 2131296971;

    /**
     * menuIdA follows viewIdZ directly (2131296971 to 2131296972).
     */
    public static int menuIdA = 2131296972;
    public static int menuIdB = 2131296973;
    public static int menuIdC = 2131296974;
    public static int menuIdD = 2131296975;
    public static int menuIdE = 2131296976;
    public static int menuIdF = 2131296977;

    /**
     * Jumps from 2131296977 to 2131298424, then runs consecutively up to menuIdR.
     */
    public static int menuIdG = 2131298424;
    public static int menuIdH = 2131298425;
    public static int menuIdI = 2131298426;
    public static int menuIdJ = 2131298427;
    public static int menuIdK = 2131298428;
    public static int menuIdL = 2131298429;
    public static int menuIdM = 2131298430;
    public static int menuIdN = 2131298431;
    public static int menuIdO = 2131298432;
    public static int menuIdP = 2131298433;
    public static int menuIdQ = 2131298434;
    public static int menuIdR = 2131298435;
}
