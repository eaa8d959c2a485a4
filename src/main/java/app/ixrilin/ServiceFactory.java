package app.ixrilin;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ServiceFactory {
	/**
	 * Builds the IxriLinApi from the given Retrofit and returns it after it passes through
	 * Preconditions.checkNotNullFromProvides.
	 */
	public static IxriLinApi createService(Retrofit retrofit) {
		return Preconditions.checkNotNullFromProvides(IxriLinApiFactory.INSTANCE.createIxriLinApi(retrofit));
	}
}
