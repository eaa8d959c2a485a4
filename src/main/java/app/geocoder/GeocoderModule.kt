/*
 * Wires the geocoding chain: Retrofit builds a PlaceApi, PlaceNetProvider pairs it with the
 * UserTokenRepository, and GeocoderProviderManager receives that provider.
 */
package app.geocoder

import javax.inject.Provider
import place.GeocoderProviderManager
import place.PlaceApi
import place.PlaceNetProvider
import retrofit2.Retrofit
import session.UserTokenRepository

object GeocoderModule {

    fun provideGeocoderService(
            retrofit: Retrofit
    ): PlaceApi =
            retrofit.create(PlaceApi::class.java)

    /**
     * Wraps the Provider itself, not a resolved instance, as the list's only entry.
     */
    fun provideNetGeocoderProvider(
            netGeocoderProvider: Provider<PlaceNetProvider>
    ): GeocoderProviderManager =
            GeocoderProviderManager(listOf(netGeocoderProvider))

    fun provideGeocoderEdgeRepository(
            userTokenNetProvider: UserTokenRepository,
            geocoderEdgeService: PlaceApi
    ): PlaceNetProvider =
            PlaceNetProvider(userTokenNetProvider, geocoderEdgeService)
}
