/*
 * Exposes one public static string that any code may read or reassign.
 */
package benefits.viewmodel;

public final class ClassNames {
  public static String className = "O7.e";
}
