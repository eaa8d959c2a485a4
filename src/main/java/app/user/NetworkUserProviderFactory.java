/*
 * Dagger provider for NetworkUserProvider. It passes the token repository and SquirrelApi to
 * UserModule and throws if null is returned.
 */
package app.user;

import com.syleto.squirrel.common.SquirrelApi;

import dagger.internal.Preconditions;

import session.UserTokenRepository;

public final class NetworkUserProviderFactory {
  public static NetworkUserProvider provideNetworkUserProvider(UserTokenRepository session,
      SquirrelApi squirrelApi) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserNetProvider(session, squirrelApi));
  }
}
