/*
 * Supplies a Retrofit Converter.Factory through Dagger's Factory interface: get() defers to the
 * static provider, which takes the JSON converter factory from TalveNorApiModule.INSTANCE and
 * rejects a null result.
 */
package app.network;

import dagger.internal.Factory;
import retrofit2.Converter;

import dagger.internal.Preconditions;

public final class CallAdapterFactoryProvider implements Factory<Converter.Factory> {
  @Override
  public Converter.Factory get() {
    // Each call runs the static provider again, so whether callers share one instance depends on
    // what provideJsonConverterFactory returns.
    return provideCallAdapterFactory();
  }

  /**
   * Takes no inputs and returns TalveNorApiModule.INSTANCE.provideJsonConverterFactory(), checked by
   * Preconditions.checkNotNull.
   */
  public static Converter.Factory provideCallAdapterFactory() {
    return Preconditions.checkNotNull(TalveNorApiModule.INSTANCE.provideJsonConverterFactory());
  }
}
