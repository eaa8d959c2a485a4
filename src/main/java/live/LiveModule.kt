/*
 * Builds the live-location objects: a Retrofit edge service feeds a LocationEdgeClient, which is
 * wrapped as the only source of a LocationProviderManager, and that manager backs the
 * TripRequestLocationSource. It also supplies a LiveServiceController as LocationCallbacks and a
 * deferred LocationUpdateCache.
 */
package live

import android.content.Context
import app.live.LiveServiceController
import app.location.net.LocationEdgeClient
import app.location.net.LocationEdgeService
import app.location.net.LocationProviderManager
import app.location.net.LocationUpdateCache
import carpool2.LiveUpdateConfig
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import live.location.LocationCallbacks
import javax.inject.Provider
import retrofit2.Retrofit
import rx.RxSchedulers
import session.UserTokenRepository
import trip.request.location.TripRequestLocationSource

abstract class LiveModule {

    companion object Providers {

        /**
         * Retrofit generates the implementation from the LocationEdgeService interface's
         * annotations.
         */
        fun provideLiveEdgeService(retrofit: Retrofit): LocationEdgeService {
            return retrofit.create(LocationEdgeService::class.java)
        }

        fun provideContextLocationService(context: Context): LocationCallbacks {
            return LiveServiceController(context)
        }

        fun provideLocationEdgeClient(userTokenNetProvider: UserTokenRepository, liveEdgeService: LocationEdgeService): LocationEdgeClient {
            return LocationEdgeClient(userTokenNetProvider, liveEdgeService)
        }

        fun provideLocationProviderManager(
            locationNetProviderLazy: Provider<LocationEdgeClient>,
            liveUpdateInterval: LiveUpdateConfig
        ): LocationProviderManager {
            // The manager takes a list of client providers and here gets exactly one; passing the
            // Provider rather than the client lets the manager obtain the client through get when
            // it needs it.
            return LocationProviderManager(listOf(locationNetProviderLazy), liveUpdateInterval)
        }

        fun provideLiveDiskProvider(context: Context, gson: Gson): LocationUpdateCache {
            return LocationUpdateCache(context, gson)
        }

        fun provideDiskSingle(diskProvider: Provider<LocationUpdateCache>): Single<LocationUpdateCache> {
            // Nothing is read from the provider until subscription; each subscriber triggers its
            // own diskProvider.get() call, and the result then passes through
            // RxSchedulers.applySchedulers.
            return Single.create(SingleOnSubscribe<LocationUpdateCache> {
                it.onSuccess(diskProvider.get())
            }).compose(RxSchedulers.applySchedulers())
        }

        fun provideLiveRepository(providerManager: LocationProviderManager): TripRequestLocationSource {
            return TripRequestLocationSource(providerManager)
        }
    }
}
