/*
 * String-named int ids in mutable public static fields, kept apart from StringIds. Every value
 * here is larger than every value there.
 */
package app.resources.generated;

public final class StringResIds {

  /**
   * Fields are ordered by name group, not by value: stringResCapA through stringResCapK come
   * before stringResD, although all their ids exceed every single-letter one up to stringResZ's
   * 2131953311.
   */
  public static int stringResA = 2131952208;

  public static int stringResB = 2131952307;

  public static int stringResC = 2131952510;

  public static int stringResCapA = 2131953316;

  public static int stringResCapB = 2131953317;

  public static int stringResCapC = 2131953320;

  public static int stringResCapD = 2131953323;

  public static int stringResCapE = 2131953324;

  public static int stringResCapF = 2131953325;

  public static int stringResCapG = 2131953349;

  public static int stringResCapH = 2131953360;

  public static int stringResCapI = 2131953361;

  public static int stringResCapJ = 2131953384;

  public static int stringResCapK = 2131953392;

  public static int stringResD = 2131952572;

  public static int stringResE = 2131952621;

  public static int stringResF = 2131952631;

  public static int stringResG = 2131952668;

  public static int stringResH = 2131952776;

  public static int stringResI = 2131953011;

  public static int stringResJ = 2131953089;

  public static int stringResK = 2131953091;

  public static int stringResL = 2131953092;

  public static int stringResM = 2131953093;

  public static int stringResN = 2131953097;

  public static int stringResO = 2131953098;

  public static int stringResP = 2131953099;

  public static int stringResQ = 2131953236;

  public static int stringResR = 2131953238;

  public static int stringResS = 2131953241;

  public static int stringResT = 2131953283;

  public static int stringResU = 2131953284;

  public static int stringResV = 2131953292;

  public static int stringResW = 2131953304;

  public static int stringResX = 2131953310;

  /**
   * stringResY holds 2131953306, below stringResX's 2131953310, so name order and value order
   * differ here too.
   */
  public static int stringResY = 2131953306;

  public static int stringResZ = 2131953311;
}
