package app.routemap;

import dagger.internal.Preconditions;

import android.content.Context;

public final class ProvideZoneRendererFactory {
  /**
   * Provides the ZoneRenderer that MapModule builds from context, passed through Preconditions.checkNotNullFromProvides.
   */
  public static ZoneRenderer provideZoneRenderer(MapModule mapModule, Context context) {
    return Preconditions.checkNotNullFromProvides(mapModule.provideZoneCircleFactory(context));
  }
}
