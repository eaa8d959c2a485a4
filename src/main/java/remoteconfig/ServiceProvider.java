package remoteconfig;

import En.c_2;
import En.e_2;
import retrofit2.Retrofit;

public final class ServiceProvider implements c_2<RemoteConfigApi> {
    public static RemoteConfigApi create(Retrofit retrofit) {
        // Delegates creation to RemoteConfigApiProvider.INSTANCE, then passes the result through
        // e_2.d.
        return e_2.d(RemoteConfigApiProvider.INSTANCE.createApi(retrofit));
    }
}
