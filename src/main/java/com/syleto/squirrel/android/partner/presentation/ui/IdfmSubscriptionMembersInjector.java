package com.syleto.squirrel.android.partner.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import injection.MembersInjector;

/**
 * Each static method assigns its argument straight to one activity field, so null is stored as
 * given.
 */
public final class IdfmSubscriptionMembersInjector implements MembersInjector<IdfmSubscriptionActivity> {

    public static void injectNavigator(
            IdfmSubscriptionActivity instance, MaintenanceCallbacks arg1) {
        instance.commonNavigator = arg1;
    }

    public static void injectHelper(IdfmSubscriptionActivity instance, MessageDisplay arg1) {
        instance.alerterHandler = arg1;
    }
}
