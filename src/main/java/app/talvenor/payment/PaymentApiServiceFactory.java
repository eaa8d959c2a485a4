package app.talvenor.payment;

import retrofit2.Retrofit;

public final class PaymentApiServiceFactory implements En.c_2<PaymentService> {
  /**
   * Builds the PaymentService through ServiceModule.INSTANCE and returns the result of En.e_2.d.
   */
  public static PaymentService createPaymentApi(Retrofit retrofit) {
    return En.e_2.d(ServiceModule.INSTANCE.createPaymentService(retrofit));
  }
}
