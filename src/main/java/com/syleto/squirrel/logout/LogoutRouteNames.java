/*
 * Holds a mutable class-name string, the same value as LogoutAliasNames.
 */
package com.syleto.squirrel.logout;

public final class LogoutRouteNames {
    public static String logoutTargetClass = "com.syleto.squirrel.logout.n";
}
