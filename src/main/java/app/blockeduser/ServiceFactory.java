/*
 * Builds BlockedUsersApi from a Retrofit via BlockedUsersApiProvider.INSTANCE; Dagger's null check
 * throws if the provider returns null.
 */
package app.blockeduser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ServiceFactory {
    public static BlockedUsersApi createService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(BlockedUsersApiProvider.INSTANCE.createApi(retrofit));
    }
}
