package app.talvenor.payment;

import retrofit2.Retrofit;

public final class PaymentApiServiceFactory {
  /**
   * Builds the PaymentService through PaymentServiceFactory.INSTANCE and returns the result of
   * Preconditions.checkNotNullFromProvides.
   */
  public static PaymentService createPaymentApi(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentServiceFactory.INSTANCE.createPaymentService(retrofit));
  }
}
