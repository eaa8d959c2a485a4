/*
 * Feature check with no inputs; isEnabled returns true on every call.
 */
package app.flags3;

public final class FeatureFlags {

    public static boolean isEnabled(){
        return true;
    }

}
