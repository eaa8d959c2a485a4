package app.talvenor.payment;

import retrofit2.Retrofit;

public final class UserApiServiceFactory {
  /**
   * Builds the PriceDetailsService through PaymentServiceFactory.INSTANCE and returns the result of
   * Preconditions.checkNotNullFromProvides.
   */
  public static PriceDetailsService createPriceDetailsService(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentServiceFactory.INSTANCE.createPriceDetailsService(retrofit));
  }
}
