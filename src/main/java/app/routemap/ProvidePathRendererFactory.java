package app.routemap;

import dagger.internal.Preconditions;

import android.content.Context;

public final class ProvidePathRendererFactory {
  /**
   * Provides the PathRenderer that MapModule builds from context, passed through Preconditions.checkNotNullFromProvides.
   */
  public static PathRenderer providePathRenderer(MapModule mapModule, Context context) {
    return Preconditions.checkNotNullFromProvides(mapModule.providePathPolylineFactory(context));
  }
}
