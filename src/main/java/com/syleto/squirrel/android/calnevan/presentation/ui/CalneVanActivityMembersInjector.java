package com.syleto.squirrel.android.calnevan.presentation.ui;

import referral.navigation.TripRequestNavigator;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import analytics2.TripDetailsAnalytics;

import dagger.MembersInjector;

/**
 * Each static setter writes straight into a field of the activity, so those fields must stay
 * non-private and visible in this package. Values are stored without null checks, and a second
 * call overwrites the first.
 */
public final class CalneVanActivityMembersInjector implements MembersInjector<CalneVanActivity> {
    public static void injectTracker(CalneVanActivity instance, MessageDisplay alerterHandler) {
        instance.alerterHandler = alerterHandler;
    }

    public static void injectNavigator(CalneVanActivity instance, MaintenanceCallbacks commonNavigator) {
        instance.commonNavigator = commonNavigator;
    }

    public static void injectResourceProvider(CalneVanActivity instance,
            TripRequestNavigator legacyCommonNavigator) {
        instance.legacyCommonNavigator = legacyCommonNavigator;
    }

    public static void injectPreferencesStore(CalneVanActivity instance, TripDetailsAnalytics tracker) {
        instance.tracker = tracker;
    }
}
