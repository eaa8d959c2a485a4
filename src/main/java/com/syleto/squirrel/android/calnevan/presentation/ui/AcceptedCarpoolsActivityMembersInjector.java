package com.syleto.squirrel.android.calnevan.presentation.ui;

import referral.navigation.TripRequestNavigator;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import dagger.MembersInjector;

/**
 * Static setters assign the activity's fields directly, so those fields must stay visible in this
 * package. Null arguments are stored as given.
 */
public final class AcceptedCarpoolsActivityMembersInjector implements MembersInjector<AcceptedCarpoolsActivity> {
    public static void injectTracker(AcceptedCarpoolsActivity instance, MessageDisplay alerterHandler) {
        instance.alerterHandler = alerterHandler;
    }

    public static void injectNavigator(AcceptedCarpoolsActivity instance, MaintenanceCallbacks commonNavigator) {
        instance.commonNavigator = commonNavigator;
    }

    public static void injectResourceProvider(AcceptedCarpoolsActivity instance,
            TripRequestNavigator legacyCommonNavigator) {
        instance.legacyCommonNavigator = legacyCommonNavigator;
    }
}
