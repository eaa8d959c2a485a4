/*
 * Wires route networking. Retrofit generates a RouteEdgeService, which joins the user token
 * repository to build a RouteRepository. RouteManager then receives that repository wrapped in a
 * Provider, as the only entry of its provider list.
 */
package app.chooseroute.di

import retrofit2.Retrofit
import route.RouteEdgeService
import route.RouteManager
import route.RouteRepository
import session.UserTokenRepository
import javax.inject.Provider

object ChooseRouteNetworkModule {
    fun provideChooseRouteEdgeService(retrofit: Retrofit): RouteEdgeService {
        return retrofit.create(RouteEdgeService::class.java)
    }

    fun provideChooseRouteNetProvider(
        userTokenNetProvider: UserTokenRepository,
        chooseRouteEdgeService: RouteEdgeService
    ) = RouteRepository(
        userTokenNetProvider = userTokenNetProvider,
        chooseRouteEdgeService = chooseRouteEdgeService
    )

    /**
     * Handing over a Provider instead of an instance leaves it to RouteManager to decide when the
     * repository is obtained.
     */
    fun provideChooseRouteRepository(
        chooseRouteNetProvider: Provider<RouteRepository>
    ) = RouteManager(
        providers = listOf(chooseRouteNetProvider)
    )
}
