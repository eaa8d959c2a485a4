/*
 * Layout-named int ids in mutable public static fields, each set from a distinct literal value.
 */
package app.resources.generated;

public final class LayoutIds {

  public static int layoutA = 2131493060;
  public static int layoutB = 2131493061;
  public static int layoutC = 2131493062;
  /**
   * Fields are listed by name, not by value: layoutCapA and layoutCapB sit between layoutC and
   * layoutD, yet their ids are above layoutZ's 2131493425. Code must not assume that field order
   * follows value order here.
   */
  public static int layoutCapA = 2131493427;
  public static int layoutCapB = 2131493428;
  public static int layoutD = 2131493063;
  public static int layoutE = 2131493064;
  public static int layoutF = 2131493071;
  public static int layoutG = 2131493072;
  public static int layoutH = 2131493073;
  public static int layoutI = 2131493387;
  public static int layoutJ = 2131493388;
  public static int layoutK = 2131493389;
  public static int layoutL = 2131493391;
  public static int layoutM = 2131493392;
  public static int layoutN = 2131493393;
  public static int layoutO = 2131493403;
  public static int layoutP = 2131493404;
  public static int layoutQ = 2131493405;
  public static int layoutR = 2131493407;
  public static int layoutS = 2131493409;
  public static int layoutT = 2131493412;
  public static int layoutU = 2131493413;
  public static int layoutV = 2131493414;
  public static int layoutW = 2131493415;
  public static int layoutX = 2131493418;
  public static int layoutY = 2131493419;
  public static int layoutZ = 2131493425;
}
