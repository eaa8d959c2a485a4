package app.talvenor.payment;

import retrofit2.Retrofit;

public final class UserApiServiceFactory {
  /**
   * Builds the PriceDetailsService through ServiceModule.INSTANCE and returns the result of
   * En.e_2.d.
   */
  public static PriceDetailsService createUserApi(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentServiceFactory.INSTANCE.createPriceDetailsService(retrofit));
  }
}
