/*
 * Reports a flag that is fixed to true on every call.
 */
package benefits.viewmodel;

public final class Toggles {
  public static boolean isEnabled() {
    return true;
  }
}
