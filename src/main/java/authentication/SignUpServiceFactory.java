package authentication;

import userprofile.Preconditions;
import userprofile.Provider2;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class SignUpServiceFactory implements Provider2<SignUpApi> {
  /**
   * Builds the API from the given Retrofit, then passes the result through checkNotNull.
   */
  public static SignUpApi provideService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        SignUpApiFactory.INSTANCE.createSignUpApi(retrofit));
  }
}
