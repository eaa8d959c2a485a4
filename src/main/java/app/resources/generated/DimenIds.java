/*
 * Thirteen dimension-named int ids in mutable public static fields. Their values rise strictly
 * from dimenA to dimenM, so no two names share an id.
 */
package app.resources.generated;

public final class DimenIds {

  public static int dimenA = 2131165544;

  public static int dimenB = 2131165612;

  public static int dimenC = 2131165783;

  public static int dimenD = 2131165908;

  public static int dimenE = 2131165938;

  public static int dimenF = 2131165940;

  public static int dimenG = 2131165950;

  public static int dimenH = 2131165951;

  public static int dimenI = 2131165952;

  public static int dimenJ = 2131165961;

  public static int dimenK = 2131165962;

  public static int dimenL = 2131165964;

  public static int dimenM = 2131165986;
}
