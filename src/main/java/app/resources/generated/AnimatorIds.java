/*
 * Three animator-named int ids, kept in mutable public static fields.
 */
package app.resources.generated;

public final class AnimatorIds {

  public static int animatorA = 2131361795;

  public static int animatorB = 2131361840;

  public static int animatorC = 2131361852;
}
