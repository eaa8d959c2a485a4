package com.syleto.squirrel.android.permission.presentation.ui;

import permission2.PermissionAnalytics;

public final class NotificationsPermissionRequestActivityMembersInjector {


    /**
     * Assigns the activity's tracker field directly, so that field must stay visible to this
     * package and cannot be private.
     */
    public static void injectTracker(NotificationsPermissionRequestActivity instance,
                            PermissionAnalytics permissionAnalytics) {
        instance.tracker = permissionAnalytics;
    }




}
