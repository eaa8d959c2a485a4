/*
 * Static setters that write the alerter handler and a TripRequestNavigator into a
 * DepartureDatetimeFragment's fields with no checks; those fields must be visible from this
 * package.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui;

import referral.navigation.TripRequestNavigator;

import androidx.core.os.MessageDisplay;


public final class QuickStartFragmentMembersInjector {
  public static void injectAlerterHandler(DepartureDatetimeFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(DepartureDatetimeFragment instance, TripRequestNavigator commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
