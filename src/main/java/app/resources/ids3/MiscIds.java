/*
 * Fourteen misc-named int ids in mutable public static fields, consecutive from miscA at
 * 2131298441 to miscN at 2131298454. Each field is one above the previous, so miscB is miscA plus
 * 1.
 */
package app.resources.ids3;

public final class MiscIds {
  public static int miscA = 2131298441;

  public static int miscB = 2131298442;

  public static int miscC = 2131298443;

  public static int miscD = 2131298444;

  public static int miscE = 2131298445;

  public static int miscF = 2131298446;

  public static int miscG = 2131298447;

  public static int miscH = 2131298448;

  public static int miscI = 2131298449;

  public static int miscJ = 2131298450;

  public static int miscK = 2131298451;

  public static int miscL = 2131298452;

  public static int miscM = 2131298453;

  public static int miscN = 2131298454;
}
