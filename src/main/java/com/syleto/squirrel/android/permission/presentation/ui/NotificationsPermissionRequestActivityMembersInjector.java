package com.syleto.squirrel.android.permission.presentation.ui;

import permission2.PermissionAnalytics;

import injection.MembersInjector;

public final class NotificationsPermissionRequestActivityMembersInjector
        implements MembersInjector<NotificationsPermissionRequestActivity> {


    /**
     * Assigns the activity's permissionAnalytics field directly, so that field must stay visible
     * to this package and cannot be private.
     */
    public static void injectNavigator(NotificationsPermissionRequestActivity instance,
                            PermissionAnalytics permissionAnalytics) {
        instance.permissionAnalytics = permissionAnalytics;
    }




}
