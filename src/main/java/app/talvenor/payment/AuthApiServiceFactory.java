package app.talvenor.payment;

import retrofit2.Retrofit;

public final class AuthApiServiceFactory {
  /**
   * Builds the AccountService through PaymentServiceFactory.INSTANCE and returns it, checked non-null.
   */
  public static AccountService createAccountService(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentServiceFactory.INSTANCE.createAccountService(retrofit));
  }
}
