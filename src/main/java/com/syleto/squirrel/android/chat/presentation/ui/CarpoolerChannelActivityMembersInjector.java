package com.syleto.squirrel.android.chat.presentation.ui;

import referral.navigation.TripRequestNavigator;

import androidx.core.os.MessageDisplay;

import sn.MembersInjector;

/**
 * injectTracker writes alerterHandler and injectConfig writes tripRequestNavigator. Go by the
 * fields assigned, not the names.
 */
public final class CarpoolerChannelActivityMembersInjector implements MembersInjector<CarpoolerChannelActivity> {
  public static void injectTracker(CarpoolerChannelActivity instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectConfig(CarpoolerChannelActivity instance,
      TripRequestNavigator tripRequestNavigator) {
    instance.tripRequestNavigator = tripRequestNavigator;
  }
}
