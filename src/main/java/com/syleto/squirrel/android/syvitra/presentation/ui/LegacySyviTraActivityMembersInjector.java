package com.syleto.squirrel.android.syvitra.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import carpool.attestation.CarpoolAttestationAnalytics;

import dagger.MembersInjector;

/**
 * Static setters assign the activity's fields directly, so each field must stay non-private and
 * visible in this package. Arguments are stored without null checks.
 */
public final class LegacySyviTraActivityMembersInjector implements
        MembersInjector<LegacySyviTraActivity> {
  public static void injectTracker(LegacySyviTraActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectSessionStore(LegacySyviTraActivity instance,
      CarpoolAttestationAnalytics syviTraTracker) {
    instance.syviTraTracker = syviTraTracker;
  }

  public static void injectCommonNavigator(LegacySyviTraActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
