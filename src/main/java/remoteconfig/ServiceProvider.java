package remoteconfig;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ServiceProvider {
    public static RemoteConfigApi create(Retrofit retrofit) {
        // Delegates creation to RemoteConfigApiProvider.INSTANCE, then passes the result through
        // Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(RemoteConfigApiProvider.INSTANCE.createApi(retrofit));
    }
}
