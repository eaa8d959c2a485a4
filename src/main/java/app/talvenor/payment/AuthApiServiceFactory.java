package app.talvenor.payment;

import retrofit2.Retrofit;

public final class AuthApiServiceFactory implements En.c_2<AccountService> {
  /**
   * Builds the AccountService through ServiceModule.INSTANCE and returns the result of En.e_2.d.
   */
  public static AccountService createAuthApi(Retrofit retrofit) {
    return En.e_2.d(ServiceModule.INSTANCE.createAccountService(retrofit));
  }
}
