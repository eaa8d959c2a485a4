package app.di3;

import history.HistoryProviderManager;
import history.HistoryService;
import history.HistoryServiceProvider;
import session.UserTokenRepository;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the history API service and the objects built on it.
 */

public class ApiModule {

	/**
	 * Retrofit generates the implementation, so HistoryService must be an interface Retrofit can
	 * read.
	 */
	static HistoryService createApi(Retrofit retrofit) {
		return retrofit.create(HistoryService.class);
	}

	static HistoryServiceProvider createRepository(UserTokenRepository userTokenRepository,
			HistoryService network) {
		return new HistoryServiceProvider(userTokenRepository, network);
	}

	/**
	 * Takes a Provider rather than the repository itself and passes it on unchanged.
	 */
	static HistoryProviderManager createHistoryProviderManager(Provider<HistoryServiceProvider> historyServiceProvider) {
		return new HistoryProviderManager(historyServiceProvider);
	}
}
