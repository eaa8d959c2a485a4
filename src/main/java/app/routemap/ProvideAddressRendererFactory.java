package app.routemap;

import En.c_2;
import En.e_2;

import android.content.Context;

public final class ProvideAddressRendererFactory implements c_2<AddressMarkerRenderer> {
  /**
   * Provides the AddressMarkerRenderer that MapModule builds from context, passed through e_2.d.
   */
  public static AddressMarkerRenderer provideAddressRenderer(MapModule mapModule, Context context) {
    return e_2.d(mapModule.provideAddressMarkerFactory(context));
  }
}
