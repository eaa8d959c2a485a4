/*
 * Static setters that each assign one dependency to a field of a CalneVanActivity, with no null
 * checks and no order they must be called in.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui;

import referral.navigation.TripRequestNavigator;

import app.navigation5.TripNavigator;

import androidx.core.os.MessageDisplay;

import analytics2.TripDetailsAnalytics;


public final class CalneVanActivityMembersInjector {
    public static void injectAlerterHandler(CalneVanActivity instance, MessageDisplay alerterHandler) {
        instance.alerterHandler = alerterHandler;
    }

    /**
     * The field commonNavigator takes a TripRequestNavigator, while a TripNavigator goes to
     * legacyCommonNavigator below, so the two navigator fields hold different types.
     */
    public static void injectCommonNavigator(CalneVanActivity instance, TripRequestNavigator commonNavigator) {
        instance.commonNavigator = commonNavigator;
    }

    public static void injectLegacyCommonNavigator(CalneVanActivity instance,
            TripNavigator legacyCommonNavigator) {
        instance.legacyCommonNavigator = legacyCommonNavigator;
    }

    public static void injectTracker(CalneVanActivity instance, TripDetailsAnalytics tracker) {
        instance.tracker = tracker;
    }
}
