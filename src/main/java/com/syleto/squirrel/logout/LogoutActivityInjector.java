package com.syleto.squirrel.logout;

/**
 * LogoutActivityBase casts the object from generatedComponent() to this.
 */
public interface LogoutActivityInjector {
    void injectLogout(LogoutActivity logoutActivity);
}
