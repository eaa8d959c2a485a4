/*
 * Ten color-named int ids in public static fields. They are not final, so they are not
 * compile-time constants and each use reads the field at run time.
 */
package app.resources.generated;

public final class ColorIds {

  public static int colorA = 2131034305;
  public static int colorB = 2131034309;
  public static int colorC = 2131034310;
  public static int colorD = 2131034311;
  public static int colorE = 2131034312;
  public static int colorF = 2131034976;
  public static int colorG = 2131035003;
  public static int colorH = 2131035030;
  public static int colorI = 2131035031;
  public static int colorJ = 2131035034;
}
