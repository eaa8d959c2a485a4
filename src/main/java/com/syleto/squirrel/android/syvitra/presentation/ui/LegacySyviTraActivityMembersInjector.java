/*
 * Sets a LegacySyviTraActivity's message display, attestation tracker and MaintenanceCallbacks
 * from three Providers. injectMembers takes one value from each provider and hands it to the
 * matching static setter. The order is alert handler, then tracker, then navigator. Each setter
 * only assigns its field and can be used alone.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import carpool.attestation.CarpoolAttestationAnalytics;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LegacySyviTraActivityMembersInjector implements
        MembersInjector<LegacySyviTraActivity> {
  private final Provider<MessageDisplay> alerterHandlerProvider;

  private final Provider<CarpoolAttestationAnalytics> syviTraTrackerProvider;

  private final Provider<MaintenanceCallbacks> commonNavigatorProvider;

  /**
   * Only the providers are stored; nothing is resolved until injectMembers runs.
   */
  public LegacySyviTraActivityMembersInjector(Provider<MessageDisplay> alerterHandlerProvider,
      Provider<CarpoolAttestationAnalytics> syviTraTrackerProvider,
      Provider<MaintenanceCallbacks> commonNavigatorProvider) {
    this.alerterHandlerProvider = alerterHandlerProvider;
    this.syviTraTrackerProvider = syviTraTrackerProvider;
    this.commonNavigatorProvider = commonNavigatorProvider;
  }

  @Override
  public void injectMembers(LegacySyviTraActivity instance) {
    // The three gets run in sequence, so if one throws, the fields after it stay unset.
    injectAlerterHandler(instance, alerterHandlerProvider.get());
    injectSyviTraTracker(instance, syviTraTrackerProvider.get());
    injectCommonNavigator(instance, commonNavigatorProvider.get());
  }

  public static void injectAlerterHandler(LegacySyviTraActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectSyviTraTracker(LegacySyviTraActivity instance,
      CarpoolAttestationAnalytics syviTraTracker) {
    instance.syviTraTracker = syviTraTracker;
  }

  public static void injectCommonNavigator(LegacySyviTraActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
