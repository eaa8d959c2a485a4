package app.ixrilin;

import retrofit2.Retrofit;

public final class ServiceFactory implements En.c_2<IxriLinApi> {
	/**
	 * Builds the IxriLinApi from the given Retrofit and returns it after it passes through
	 * En.e_2.d.
	 */
	public static IxriLinApi createService(Retrofit retrofit) {
		return En.e_2.d(IxriLinApiFactory.INSTANCE.createIxriLinApi(retrofit));
	}
}
