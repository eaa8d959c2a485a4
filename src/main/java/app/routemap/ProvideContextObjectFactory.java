package app.routemap;

import dagger.internal.Preconditions;

import android.content.Context;

public final class ProvideContextObjectFactory {
  /**
   * Provides the LegPolylineRenderer that MapModule builds from context, passed through Preconditions.checkNotNullFromProvides.
   */
  public static LegPolylineRenderer provideLegPolylineRenderer(MapModule mapModule, Context context) {
    return Preconditions.checkNotNullFromProvides(mapModule.provideLegPolylineRenderer(context));
  }
}
