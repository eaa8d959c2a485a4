/*
 * Holds one fully qualified class name as a mutable public string.
 */
package com.syleto.squirrel.logout;

public final class LogoutAliasNames {
  public static String logoutAliasClass = "com.syleto.squirrel.logout.n";

}
