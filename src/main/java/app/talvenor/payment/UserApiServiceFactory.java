package app.talvenor.payment;

import retrofit2.Retrofit;

public final class UserApiServiceFactory implements En.c_2<PriceDetailsService> {
  /**
   * Builds the PriceDetailsService through ServiceModule.INSTANCE and returns the result of
   * En.e_2.d.
   */
  public static PriceDetailsService createUserApi(Retrofit retrofit) {
    return En.e_2.d(ServiceModule.INSTANCE.createPriceDetailsService(retrofit));
  }
}
