/*
 * Four attribute-named int ids in public static fields that are not final.
 */
package app.resources.generated;

public final class AnimAttrIds {

  public static int animAttrA = 2130772022;
  public static int animAttrB = 2130772023;
  public static int animAttrC = 2130772024;
  public static int animAttrD = 2130772025;
}
