package com.syleto.squirrel.logout;

/**
 * LogoutActivityBase casts the object from l0() to this.
 */
public interface LogoutActivityInjector {
    void injectLogout(LogoutActivity logoutActivity);
}
