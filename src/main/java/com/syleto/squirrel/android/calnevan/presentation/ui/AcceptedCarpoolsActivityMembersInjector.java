/*
 * Static setters that each write one dependency directly into a field of an
 * AcceptedCarpoolsActivity, with no null check and no required call order.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui;

import app.navigation5.TripNavigator;

import navigation.CommonNavigator;

import androidx.core.os.MessageDisplay;

public final class AcceptedCarpoolsActivityMembersInjector {
    public static void injectAlerterHandler(AcceptedCarpoolsActivity instance, MessageDisplay alerterHandler) {
        instance.alerterHandler = alerterHandler;
    }

    public static void injectCommonNavigator(AcceptedCarpoolsActivity instance, CommonNavigator commonNavigator) {
        instance.commonNavigator = commonNavigator;
    }

    /**
     * The TripNavigator passed here is stored in the field legacyNavigator, whatever the parameter
     * is called.
     */
    public static void injectLegacyNavigator(AcceptedCarpoolsActivity instance,
            TripNavigator legacyCommonNavigator) {
        instance.legacyNavigator = legacyCommonNavigator;
    }
}
