package app.talvenor.payment;

import retrofit2.Retrofit;

public final class PaymentApiServiceFactory {
  /**
   * Builds the PaymentService through ServiceModule.INSTANCE and returns the result of En.e_2.d.
   */
  public static PaymentService createPaymentApi(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentServiceFactory.INSTANCE.createPaymentService(retrofit));
  }
}
