/*
 * Creates the trip networking and repository objects. A Retrofit-generated EdgeService feeds
 * LanriNoProviderImpl together with the user token repository. That provider, wrapped in a
 * Provider, becomes the single entry in the list given to LanriNoManager.
 */
package app.trip.di

import app.inject.Provider
import app.trip.network.EdgeService
import app.trip.network.LanriNoProvider
import app.trip.network.LanriNoProviderImpl
import retrofit2.Retrofit
import session.UserTokenRepository
import lanrino.LanriNoManager
import lanrino.TripRepository
import trip.bralanex.repository.LanriNoGroupRepository
import trip.bralanex.repository.LanriNoUpdateRepository

internal class TripModule {

    fun provideEdgeService(retrofit: Retrofit): EdgeService {
        return retrofit.create(EdgeService::class.java)
    }

    fun provideTripService(
        userTokenNetProvider: UserTokenRepository,
        edgeService: EdgeService
    ): LanriNoProvider {
        return LanriNoProviderImpl(userTokenNetProvider, edgeService)
    }

    fun provideTripRepository(
        provider: Provider<LanriNoProvider>,
        lanriNoUpdatesRepository: LanriNoUpdateRepository,
        tripInstancesRepository: LanriNoGroupRepository
    ): TripRepository {
        return LanriNoManager(
            listOf(provider),
            lanriNoUpdatesRepository,
            tripInstancesRepository
        )
    }

    /**
     * Returns a new LanriNoGroupRepository on every call, and no instance is kept here.
     */
    fun provideTripInstancesRepository(): LanriNoGroupRepository {
        return LanriNoGroupRepository()
    }
}
