package app.di3;

import app.analytics.AnalyticsReporter;
import com.syleto.squirrel.common.CrashlyticsTree;

import dagger.internal.Preconditions;

/**
 * Goes through RealtimeModule.createCrashlyticsTree, so each call yields a new CrashlyticsTree.
 */
public final class CommonWrapperProvider {
  public static CrashlyticsTree provideCrashlyticsTree(RealtimeModule module,
      AnalyticsReporter analyticsReporter) {
    return Preconditions.checkNotNullFromProvides(module.createCrashlyticsTree(analyticsReporter));
  }
}
