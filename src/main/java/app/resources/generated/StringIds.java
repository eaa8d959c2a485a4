/*
 * String-named int ids in mutable public static fields, plus genericError, which is read from the
 * app's R class. The literal values are fixed in this source, while genericError takes R's value
 * when the class is initialized.
 */
package app.resources.generated;

public final class StringIds {

  /**
   * Fields are ordered by name, not value. The stringCap group comes first, though every id in it
   * lies above every single-letter name's id; for example, stringCapA is 2131100425 against
   * stringZ's 2131100282.
   */
  public static int stringCapA = 2131100425;
  public static int stringCapA0 = 2131100719;
  public static int stringCapB = 2131100426;
  public static int stringCapB0 = 2131100720;
  public static int stringCapC = 2131100429;
  public static int stringCapD = 2131100432;
  public static int stringCapE = 2131100501;
  public static int stringCapF = 2131100502;
  public static int stringCapG = 2131100503;
  public static int stringCapH = 2131100509;
  public static int stringCapI = 2131100512;
  public static int stringCapJ = 2131100517;
  public static int stringCapK = 2131100518;
  public static int stringCapL = 2131100519;
  public static int stringCapM = 2131100520;
  public static int stringCapN = 2131100521;
  public static int stringCapO = 2131100522;
  public static int stringCapP = 2131100523;
  public static int stringCapQ = 2131100524;
  public static int stringCapR = 2131100525;
  public static int stringCapS = 2131100526;
  public static int stringCapT = 2131100530;
  public static int stringCapU = 2131100531;
  public static int stringCapV = 2131100533;
  public static int stringCapW = 2131100534;
  public static int stringCapX = 2131100535;
  public static int stringCapY = 2131100536;
  public static int stringCapZ = 2131100538;
  /**
   * Each single-letter name is followed by its 0-suffixed pair. Every 0-suffixed id is larger than
   * every single-letter id: stringA0 is 2131100539, above stringZ's 2131100282, so the pair does
   * not mark nearby values.
   */
  public static int stringA = 2131099923;
  public static int stringA0 = 2131100539;
  public static int stringB = 2131099938;
  public static int stringB0 = 2131100541;
  public static int stringC = 2131099942;
  public static int stringC0 = 2131100546;
  public static int stringD = 2131099943;
  public static int stringD0 = 2131100547;
  public static int stringE = 2131099948;
  public static int stringE0 = 2131100579;
  public static int stringF = 2131099963;
  public static int stringF0 = 2131100580;
  public static int stringG = 2131099964;
  public static int stringG0 = 2131100582;
  public static int stringH = 2131099967;
  public static int stringH0 = 2131100586;
  public static int stringI = 2131099969;
  public static int stringI0 = 2131100587;
  public static int stringJ = 2131099970;
  public static int stringJ0 = 2131100588;
  public static int stringK = 2131100121;
  public static int stringK0 = 2131100600;
  public static int stringL = 2131100122;
  public static int stringL0 = 2131100601;
  public static int stringM = 2131100123;
  public static int stringM0 = 2131100602;
  public static int stringN = 2131100124;
  public static int stringN0 = 2131100603;
  public static int stringO = 2131100125;
  public static int stringO0 = 2131100604;
  public static int stringP = 2131100126;
  public static int stringP0 = 2131100626;
  public static int stringQ = 2131100127;
  public static int stringQ0 = 2131100628;
  public static int stringR = 2131100130;
  public static int stringR0 = 2131100646;
  public static int stringS = 2131100134;
  public static int stringS0 = 2131100657;
  public static int stringT = 2131100136;
  public static int stringT0 = 2131100677;
  public static int stringU = 2131100151;
  public static int stringU0 = 2131100682;
  public static int stringV = 2131100186;
  public static int stringV0 = 2131100688;
  public static int stringW = 2131100188;
  public static int stringW0 = 2131100691;
  public static int stringX = 2131100190;
  public static int stringX0 = 2131100704;
  public static int stringY = 2131100191;
  public static int stringY0 = 2131100717;
  public static int stringZ = 2131100282;
  public static int stringZ0 = 2131100718;
  /**
   * This is the only field not set from a literal. Its value is copied from the app's R string id
   * named generic_error when StringIds is first initialized, and since it is a plain int,
   * reassigning this field later leaves R unchanged.
   */
  public static int genericError = com.syleto.squirrel.R.string.generic_error;
}
