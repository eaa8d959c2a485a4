/*
 * Offers one static check that returns true on every call.
 */
package identitycheck3;

public final class FlagFoxtrot {
    public static boolean isEnabled() {
        return true;
    }
}
