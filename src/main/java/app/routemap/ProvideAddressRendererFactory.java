package app.routemap;

import dagger.internal.Preconditions;

import android.content.Context;

public final class ProvideAddressRendererFactory {
  /**
   * Provides the AddressMarkerRenderer that MapModule builds from context, passed through Preconditions.checkNotNullFromProvides.
   */
  public static AddressMarkerRenderer provideAddressRenderer(MapModule mapModule, Context context) {
    return Preconditions.checkNotNullFromProvides(mapModule.provideAddressMarkerFactory(context));
  }
}
