package app.resources.ids2;

/**
 * Every field is static but not final, so any code may reassign it and later readers see the new
 * value. Names follow letter order, not numeric order. viewIdUpperA to viewIdUpperF run
 * consecutively from 2131297658 to 2131297663, yet viewIdUpperG jumps to 2131297812. viewIdA is
 * 2131296423 while viewIdA0 is 2131298980. Never derive one id from another by arithmetic.
 */
public final class ViewResourceIds {
    public static int viewIdUpperA = 2131297658;
    public static int viewIdUpperB = 2131297659;
    public static int viewIdUpperC = 2131297660;
    public static int viewIdUpperD = 2131297661;
    public static int viewIdUpperE = 2131297662;
    public static int viewIdUpperF = 2131297663;
    public static int viewIdUpperG = 2131297812;
    public static int viewIdUpperH = 2131298051;
    public static int viewIdUpperI = 2131298053;
    public static int viewIdUpperJ = 2131298054;
    public static int viewIdUpperK = 2131298055;
    public static int viewIdUpperL = 2131298251;
    public static int viewIdUpperM = 2131298275;
    public static int viewIdUpperN = 2131298373;
    public static int viewIdUpperO = 2131298876;
    public static int viewIdUpperP = 2131298877;
    public static int viewIdUpperQ = 2131298878;
    public static int viewIdUpperR = 2131298879;
    public static int viewIdUpperS = 2131298880;
    public static int viewIdUpperT = 2131298881;
    public static int viewIdUpperU = 2131298882;
    public static int viewIdUpperV = 2131298884;
    public static int viewIdUpperW = 2131298894;
    public static int viewIdUpperX = 2131298895;
    public static int viewIdUpperY = 2131298896;
    public static int viewIdUpperZ = 2131298897;
    public static int viewIdA = 2131296423;
    public static int viewIdA0 = 2131298980;
    public static int viewIdB = 2131296464;
    public static int viewIdB0 = 2131298981;
    public static int viewIdC = 2131296465;
    public static int viewIdC0 = 2131298982;
    public static int viewIdD = 2131296466;
    public static int viewIdD0 = 2131298991;
    public static int viewIdE = 2131296467;
    public static int viewIdE0 = 2131298992;
    public static int viewIdF = 2131296468;
    public static int viewIdF0 = 2131298993;
    public static int viewIdG = 2131296469;
    public static int viewIdG0 = 2131298994;
    public static int viewIdH = 2131296470;
    public static int viewIdH0 = 2131299028;
    public static int viewIdI = 2131296565;
    public static int viewIdI0 = 2131299185;
    public static int viewIdJ = 2131296585;
    public static int viewIdK = 2131296586;
    public static int viewIdL = 2131296995;
    public static int viewIdM = 2131297041;
    public static int viewIdN = 2131297130;
    public static int viewIdO = 2131297132;
    public static int viewIdP = 2131297133;
    public static int viewIdQ = 2131297328;
    public static int viewIdR = 2131297329;
    public static int viewIdS = 2131297330;
    public static int viewIdT = 2131297331;
    public static int viewIdU = 2131297334;
    public static int viewIdV = 2131297338;
    public static int viewIdW = 2131297342;
    public static int viewIdX = 2131297424;
    public static int viewIdY = 2131297631;
    public static int viewIdZ = 2131297636;
}
