package app.user;

import com.syleto.squirrel.common.SquirrelApi;

import En.c_2;
import En.e_2;

import session.UserTokenRepository;

public final class NetworkUserProviderFactory implements c_2<NetworkUserProvider> {
  /**
   * The token repository supplied here builds the token request behind getUser.
   */
  public static NetworkUserProvider provideNetworkUserProvider(UserTokenRepository session,
      SquirrelApi squirrelApi) {
    return e_2.d(UserModule.INSTANCE.provideUserNetProvider(session, squirrelApi));
  }
}
