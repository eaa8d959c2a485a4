/*
 * Holds one public, reassignable static string, with the same literal as ClassNames.
 */
package benefits.viewmodel;

public final class LogTags {
  public static String logTag = "O7.e";
}
