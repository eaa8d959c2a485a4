/*
 * Builds Google Play Services location objects and turns the fused location client's tasks and
 * callbacks into RxJava streams. createLocationUpdates first checks location availability, then
 * registers a SingleLocationCallback that pushes each fix into the subscriber's emitter, and
 * shares the stream through ReplayingShare so later subscribers get the latest fix. Disposing that
 * shared stream removes the callback. getLocationOrTimeout races a delayed last-known-location
 * lookup against such a stream and yields at most one location. The remaining functions are
 * factories for settings clients, location requests, checkers and schedulers.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.location.availability.LocationAvailabilityChecker
import app.location.availability.LocationUpdatesRequester
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.jakewharton.rx.ReplayingShare
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import location.availability.LocationAvailabilityProvider
import location.availability.LocationUpdateScheduler
import timber.log.Timber
import util.CallStacks

/**
 * Location calls here are made without permission checks, so callers must already hold location
 * permission before subscribing.
 */
@SuppressLint("MissingPermission")
object LocationProvider {

    /**
     * Used as both the desired and the minimum interval, so balanced updates come no more often
     * than every 300000 ms.
     */
    private val balancedInterval = 5.minutes
    /**
     * The minimum is set separately to 5000 ms, so high-accuracy fixes may arrive faster than this
     * 15000 ms target.
     */
    private val highAccuracyInterval = 15.seconds
    /**
     * The 500 ms wait before falling back to the last known location, used by getLocationOrTimeout
     * and, through getRetryDelay, by SingleLocationCallback.
     */
    private val retryDelay = 500.milliseconds

    fun createLocationSettingsChecker(
        appContext: Context,
        settingsClient: SettingsClient
    ): LocationAvailabilityProvider {
        // This request is only passed to the checker, to describe the settings it verifies: a 1000
        // ms interval and a 100 ms minimum interval.
        val locationRequest = LocationRequest.Builder(1000).setMinUpdateIntervalMillis(100).setPriority(100).build()
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        return LocationAvailabilityChecker(appContext, googleApiAvailability, settingsClient, locationRequest)
    }

    fun getSettingsClient(appContext: Context): SettingsClient = LocationServices.getSettingsClient(appContext)

    fun getLocationUpdates(
        fusedLocationProviderClient: FusedLocationProviderClient,
        locationRequest: LocationRequest
    ): Observable<Location> {
        return createLocationUpdates(fusedLocationProviderClient, locationRequest)
    }

    /**
     * ambArray keeps whichever source emits first and disposes the other. For example, if
     * locationUpdates emits at 200 ms, the 500 ms timer source is dropped; if nothing arrives by
     * 500 ms, the last-location lookup starts. If neither emits within 1 s of subscribing, timeout
     * fails the stream and the Maybe completes empty.
     */
    fun getLocationOrTimeout(
        fusedLocationProviderClient: FusedLocationProviderClient,
        locationUpdates: Observable<Location>,
    ): Maybe<Location> {
        // Created at call time to capture the caller's stack, which is merged into the log if the
        // stream later fails.
        val noBackTraceException = Throwable()
        return Observable.ambArray(
            Observable
                .timer(retryDelay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                .flatMap { toLocationObservable(fusedLocationProviderClient.getLastLocation()) },
            locationUpdates
        )
            .timeout(1, TimeUnit.SECONDS)
            .compose(ReplayingShare.instance())
            .firstElement()
            .onErrorComplete {
                // Every error, including the timeout, is logged and swallowed; returning true
                // completes the Maybe empty instead of failing it.
                Timber.d(CallStacks.mergeSkippingFrames(noBackTraceException, it, 0))
                return@onErrorComplete true
            }
    }

    fun provideContext(appContext: Context) = appContext

    fun provideFusedLocationClient(appContext: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(appContext)

    private fun requestLocationUpdatesObservable(
        singleLocationCallback: SingleLocationCallback,
        fusedLocationProviderClient: FusedLocationProviderClient,
        locationRequest: LocationRequest,
        it: Boolean
    ): ObservableSource<Location> = Observable.create {
        // Here it is the emitter of create. The emitter is attached before updates are requested,
        // because emitLocation drops fixes while no emitter is set.
        singleLocationCallback.subscribe(it)
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            singleLocationCallback,
            null
        )
    }

    private fun createLocationUpdates(
        fusedLocationProviderClient: FusedLocationProviderClient,
        locationRequest: LocationRequest
    ): Observable<Location> {
        // One callback per created stream, shared by all subscribers through ReplayingShare and
        // removed in doOnDispose.
        val singleLocationCallback = SingleLocationCallback(fusedLocationProviderClient)
        // filter turns a false availability into an empty Maybe, so no updates are requested; a
        // failed availability task propagates as an error.
        return createAvailabilityObservable(fusedLocationProviderClient)
            .filter { it }
            .flatMapObservable {
                requestLocationUpdatesObservable(
                    singleLocationCallback,
                    fusedLocationProviderClient,
                    locationRequest,
                    it
                )
            }
            .doOnDispose { fusedLocationProviderClient.removeLocationUpdates(singleLocationCallback) }
            .compose(ReplayingShare.instance())
    }

    private fun createAvailabilityObservable(fusedLocationProviderClient: FusedLocationProviderClient): Single<Boolean> {
        return Single.create { emitter ->
            fusedLocationProviderClient.getLocationAvailability()
                .addOnSuccessListener { emitter.onSuccess(it.isLocationAvailable) }
                .addOnFailureListener { emitter.onError(it) }
        }
    }

    /**
     * Acts as both the update callback and the success listener for the last-known-location
     * fallback; lastLocation records whether any fix was emitted since subscribe.
     */
    private class SingleLocationCallback(
        private val locationProviderClient: FusedLocationProviderClient
    ) : LocationCallback(), OnSuccessListener<Location> {

        private var emitter: ObservableEmitter<Location>? = null
        private var lastLocation: Location? = null

        fun emitLocation(location: Location?) {
            val e = emitter
            if (e != null && location != null) {
                lastLocation = location
                e.onNext(location)
            }
        }

        /**
         * The fallback emits only if no live fix arrived first, so a cached location is never sent
         * after a fresh one.
         */
        override fun onSuccess(location: Location?) {
            if (lastLocation == null) {
                emitLocation(location)
            }
        }

        fun subscribe(emitter: ObservableEmitter<Location>) {
            this.emitter = emitter
            // Resetting this arms the fallback again for each new subscription.
            this.lastLocation = null

            // Falls back to the last known location if no update arrived within the retry delay
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                Thread.sleep(getRetryDelay().inWholeMilliseconds)
                if (this.lastLocation == null) {
                    locationProviderClient
                        .getLastLocation()
                        .addOnSuccessListener(this)
                }
            }
            // shutdown lets the worker thread end once the single task is done, without blocking
            // the subscriber.
            executor.shutdown()
        }

        override fun onLocationResult(locationResult: LocationResult) {
            // Only the most recent location of each result batch is emitted.
            emitLocation(locationResult.lastLocation)
        }
    }

    /**
     * A null task result emits nothing and never completes, so in getLocationOrTimeout that case
     * ends only through the 1 s timeout.
     */
    private fun toLocationObservable(task: Task<Location>): Observable<Location> {
        return Observable.create { emitter ->
            task
                .addOnSuccessListener { if (it != null) emitter.onNext(it) }
                .addOnFailureListener { emitter.onError(it) }
        }
    }

    fun createBalancedLocationRequest(): LocationRequest {
        return LocationRequest
            .Builder(
                balancedInterval
                    .inWholeMilliseconds
            )
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setMinUpdateIntervalMillis(
                balancedInterval
                    .inWholeMilliseconds
            )
            .build()
    }

    fun createHighAccuracyLocationRequest(): LocationRequest {
        return LocationRequest
            .Builder(
                highAccuracyInterval
                    .inWholeMilliseconds
            )
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setMinUpdateIntervalMillis(5000)
            .build()
    }

    fun createLocationSource(
        appContext: Context,
        locationProviderClient: FusedLocationProviderClient,
        locationRequest: LocationRequest
    ): LocationUpdateScheduler {
        return LocationUpdatesRequester(
            appContext,
            locationProviderClient,
            locationRequest
        )
    }

    /**
     * JvmStatic lets Java callers use LocationProvider.getRetryDelay() without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getRetryDelay(): Duration = retryDelay
}
