/*
 * Style-named int ids in mutable public static fields, each set from a distinct literal. As in the
 * other id classes, the fields are grouped by name pattern rather than sorted by value.
 */
package app.resources.generated;

public final class StyleIds {

  public static int styleA = 2131886184;
  public static int styleB = 2131886242;
  public static int styleC = 2131886243;
  /**
   * Fields are listed by name, not value: styleCapA through styleCapN come before styleD but hold
   * larger ids than any single-letter style. For example, styleCapA is 2131886847 against styleZ's
   * 2131886845.
   */
  public static int styleCapA = 2131886847;
  public static int styleCapB = 2131886848;
  public static int styleCapC = 2131886849;
  public static int styleCapD = 2131886856;
  public static int styleCapE = 2131886860;
  public static int styleCapF = 2131886861;
  public static int styleCapG = 2131886862;
  public static int styleCapH = 2131886863;
  public static int styleCapI = 2131886864;
  public static int styleCapJ = 2131886865;
  public static int styleCapK = 2131886866;
  public static int styleCapL = 2131886867;
  /**
   * styleCapM and styleCapN break from the run before them: they hold 2131887445 and 2131887641,
   * far above styleCapL's 2131886867.
   */
  public static int styleCapM = 2131887445;
  public static int styleCapN = 2131887641;
  public static int styleD = 2131886244;
  public static int styleE = 2131886307;
  public static int styleF = 2131886573;
  public static int styleG = 2131886595;
  public static int styleH = 2131886679;
  public static int styleI = 2131886713;
  public static int styleJ = 2131886816;
  public static int styleK = 2131886825;
  public static int styleL = 2131886826;
  public static int styleM = 2131886827;
  public static int styleN = 2131886828;
  public static int styleO = 2131886829;
  public static int styleP = 2131886830;
  public static int styleQ = 2131886834;
  public static int styleR = 2131886835;
  public static int styleS = 2131886838;
  public static int styleT = 2131886839;
  public static int styleU = 2131886840;
  public static int styleV = 2131886841;
  public static int styleW = 2131886842;
  public static int styleX = 2131886843;
  public static int styleY = 2131886844;
  public static int styleZ = 2131886845;
}
