/*
 * Dagger bindings for sending trip intents. Retrofit builds the edge service, which feeds
 * WelriViaNetProvider together with the user token repository. The manager then receives that
 * provider as a one-element list of javax.inject.Provider.
 */
package welrivia.net

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import session.UserTokenRepository
import javax.inject.Provider

@Module
class WelriViaModule {
    @Provides
    fun createEdgeService(retrofit: Retrofit): WelriViaEdgeService =
        retrofit.create(WelriViaEdgeService::class.java)

    @Provides
    fun createProviderManager(
        provider: Provider<WelriViaProvider>
    ): WelriViaProviderManager = WelriViaProviderManager(listOf(provider))

    @Provides
    fun createWelriViaProvider(
        userTokenNetProvider: UserTokenRepository,
        welriViaEdgeService: WelriViaEdgeService
    ): WelriViaProvider = WelriViaNetProvider(userTokenNetProvider, welriViaEdgeService)
}
