package authentication;

import userprofile.Preconditions;
import userprofile.Provider2;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class SignInServiceFactory implements Provider2<SignInApi> {
  /**
   * Builds the API from the given Retrofit, then passes it through checkNotNull.
   */
  public static SignInApi provideService(Retrofit retrofit) {
    return Preconditions.checkNotNull(SignInApiFactory.INSTANCE.createSignInApi(retrofit));
  }
}
