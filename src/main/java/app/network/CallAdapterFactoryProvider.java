package app.network;

import inject.Preconditions;
import inject.Provider2;

public final class CallAdapterFactoryProvider implements Provider2<retrofit2.h_2.a_2> {
  /**
   * Takes no inputs and returns EdgeApiModule.INSTANCE.provideJsonConverterFactory(), checked by
   * Preconditions.checkNotNull.
   */
  public static retrofit2.h_2.a_2 provideCallAdapterFactory() {
    return Preconditions.checkNotNull(EdgeApiModule.INSTANCE.provideJsonConverterFactory());
  }
}
