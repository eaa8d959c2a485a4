package triprequest2;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AuthServiceProvider {

    /**
     * Unlike the other two providers, the factory comes in as an argument rather than through the
     * factory object.
     */
    public static PhotoCheckApi provide(PhotoCheckApiFactory apiFactory,
                                        Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(apiFactory.createPhotoCheckApi(retrofit));
    }
}
