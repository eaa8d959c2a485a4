/*
 * View-named int ids in mutable public static fields. All but the last are set from literals,
 * while bottomSheetContainer is copied from the app's R class when the class is initialized. The
 * literal ids are distinct, so each name picks out one view id.
 */
package app.resources.generated;

public final class ViewIds {

  /**
   * Fields are ordered by name group: single-letter names pair with 0-suffixed ones, which run
   * only from A0 to N0. Every 0-suffixed id is above every single-letter id; for example, viewIdA0
   * is 2131298440 against viewIdZ's 2131297856.
   */
  public static int viewIdA = 2131296670;
  public static int viewIdA0 = 2131298440;
  public static int viewIdB = 2131296804;
  public static int viewIdB0 = 2131298580;
  public static int viewIdC = 2131296806;
  public static int viewIdC0 = 2131298582;
  /**
   * The viewIdCap group continues straight on from viewIdZ: viewIdZ is 2131297856 and viewIdCapA
   * is 2131297857. Only viewIdCapZ, at 2131298363, lies far beyond viewIdCapY's 2131297985.
   */
  public static int viewIdCapA = 2131297857;
  public static int viewIdCapB = 2131297858;
  public static int viewIdCapC = 2131297859;
  public static int viewIdCapD = 2131297862;
  public static int viewIdCapE = 2131297863;
  public static int viewIdCapF = 2131297864;
  public static int viewIdCapG = 2131297865;
  public static int viewIdCapH = 2131297869;
  public static int viewIdCapI = 2131297871;
  public static int viewIdCapJ = 2131297872;
  public static int viewIdCapK = 2131297875;
  public static int viewIdCapL = 2131297972;
  public static int viewIdCapM = 2131297973;
  public static int viewIdCapN = 2131297974;
  public static int viewIdCapO = 2131297975;
  public static int viewIdCapP = 2131297976;
  public static int viewIdCapQ = 2131297977;
  public static int viewIdCapR = 2131297978;
  public static int viewIdCapS = 2131297979;
  public static int viewIdCapT = 2131297980;
  public static int viewIdCapU = 2131297981;
  public static int viewIdCapV = 2131297982;
  public static int viewIdCapW = 2131297983;
  public static int viewIdCapX = 2131297984;
  public static int viewIdCapY = 2131297985;
  public static int viewIdCapZ = 2131298363;
  public static int viewIdD = 2131296961;
  public static int viewIdD0 = 2131298837;
  public static int viewIdE = 2131297011;
  public static int viewIdE0 = 2131298838;
  public static int viewIdF = 2131297115;
  public static int viewIdF0 = 2131298857;
  public static int viewIdG = 2131297117;
  public static int viewIdG0 = 2131298858;
  public static int viewIdH = 2131297118;
  public static int viewIdH0 = 2131298859;
  public static int viewIdI = 2131297408;
  public static int viewIdI0 = 2131298860;
  public static int viewIdJ = 2131297571;
  public static int viewIdJ0 = 2131298861;
  public static int viewIdK = 2131297787;
  public static int viewIdK0 = 2131298862;
  public static int viewIdL = 2131297788;
  public static int viewIdL0 = 2131298892;
  public static int viewIdM = 2131297789;
  public static int viewIdM0 = 2131299048;
  public static int viewIdN = 2131297792;
  public static int viewIdN0 = 2131299203;
  /**
   * From viewIdO to viewIdZ, the single-letter names have no 0-suffixed partner.
   */
  public static int viewIdO = 2131297794;
  public static int viewIdP = 2131297795;
  public static int viewIdQ = 2131297797;
  public static int viewIdR = 2131297804;
  public static int viewIdS = 2131297839;
  public static int viewIdT = 2131297841;
  public static int viewIdU = 2131297842;
  public static int viewIdV = 2131297843;
  public static int viewIdW = 2131297844;
  public static int viewIdX = 2131297854;
  public static int viewIdY = 2131297855;
  public static int viewIdZ = 2131297856;
  /**
   * This value is taken from the app's R id named design_bottom_sheet rather than from a literal,
   * so the field holds whatever that id is when ViewIds is initialized.
   */
  public static int bottomSheetContainer = com.syleto.squirrel.R.id.design_bottom_sheet;
}
