/*
 * One int id held in a single mutable public static field.
 */
package app.resources.ids3;

public final class SingleIds {
  public static int singleA = 2131492952;
}
