package app.di3;

import app.network3.AppConfiguration;
import com.syleto.squirrel.common.CrashlyticsTree;

import dagger.internal.Preconditions;
import timber.log.Timber;

/**
 * The result depends on configuration: with logging disabled, this is the tree, otherwise a
 * Timber.DebugTree instance.
 */
public final class TrackerProvider {
  public static Timber.Tree provideTracker(RealtimeModule module, AppConfiguration appConfiguration,
      CrashlyticsTree trackerTree) {
    return Preconditions.checkNotNullFromProvides(module.pickTracker(appConfiguration, trackerTree));
  }
}
