/*
 * Reports the logout feature as on; isEnabled always returns true.
 */
package com.syleto.squirrel.logout;

public final class LogoutFlags {
    public static boolean isEnabled() {
        return true;
    }
}
