package app.di3;

import app.analytics.AnalyticsReporter;
import com.syleto.squirrel.common.CrashlyticsTree;

/**
 * Goes through RealtimeModule.createCommonWrapper, so each call yields a new CrashlyticsTree.
 */
public final class CommonWrapperProvider implements En.c_2<CrashlyticsTree> {
  public static CrashlyticsTree provideCommonWrapper(RealtimeModule module,
      AnalyticsReporter analyticsReporter) {
    return En.e_2.d(module.createCommonWrapper(analyticsReporter));
  }
}
