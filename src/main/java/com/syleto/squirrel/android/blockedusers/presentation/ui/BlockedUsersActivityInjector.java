package com.syleto.squirrel.android.blockedusers.presentation.ui;

/**
 * Target of the cast in ApiConfig.injectActivity: injects the blocked members screen once.
 */
public interface BlockedUsersActivityInjector {

    void injectBlockedUsersActivity(BlockedUsersActivity activity);
}
