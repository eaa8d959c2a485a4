/*
 * Static helper that fills a ContactPermissionRequestActivity's alerterHandler field with a given
 * MessageDisplay; it keeps no state of its own.
 */
package com.syleto.squirrel.android.permission.presentation.ui;

import androidx.core.os.MessageDisplay;

public final class ContactPermissionRequestActivityMembersInjector {


    public static void injectAlerterHandler(ContactPermissionRequestActivity instance,
                            MessageDisplay alerterHandler) {
        // This is a direct field write, so alerterHandler must stay visible to this package.
        instance.alerterHandler = alerterHandler;
    }




}
