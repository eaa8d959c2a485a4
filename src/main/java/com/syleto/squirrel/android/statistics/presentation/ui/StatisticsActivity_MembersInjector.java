package com.syleto.squirrel.android.statistics.presentation.ui;

import app.network3.MaintenanceCallbacks;

import injection.MembersInjector;

/**
 * Writes the field directly, so commonNavigator must be non-private and visible in this package.
 */
public final class StatisticsActivity_MembersInjector implements MembersInjector<StatisticsActivity> {
   public static void injectAnalytics(StatisticsActivity target0, MaintenanceCallbacks analytics) {
      target0.commonNavigator = analytics;
   }
}
