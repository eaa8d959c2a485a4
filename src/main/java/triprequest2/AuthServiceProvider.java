package triprequest2;

import retrofit2.Retrofit;

public final class AuthServiceProvider
        implements En.c_2<PhotoCheckApi> {

    /**
     * Unlike the other two providers, the factory comes in as an argument rather than through a
     * Companion.
     */
    public static PhotoCheckApi provide(PhotoCheckApiFactory apiFactory,
                                        Retrofit retrofit) {
        return En.e_2.d(apiFactory.createPhotoCheckApi(retrofit));
    }
}
