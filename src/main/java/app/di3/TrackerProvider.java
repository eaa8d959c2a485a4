package app.di3;

import app.network3.AppConfiguration;
import com.syleto.squirrel.common.CrashlyticsTree;

/**
 * The result depends on configuration: with logging disabled, this is the ft.a_2.a_3 instance, not
 * the tree.
 */
public final class TrackerProvider implements En.c_2<ft.a_2.c_2> {
  public static ft.a_2.c_2 provideTracker(RealtimeModule module, AppConfiguration appConfiguration,
      CrashlyticsTree trackerTree) {
    return En.e_2.d(module.pickTracker(appConfiguration, trackerTree));
  }
}
