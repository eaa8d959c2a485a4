/*
 * Starts and stops location updates for LiveService and forwards tracking and record queries to
 * LiveLocationRepository. startLive waits one minute on each availability result and starts
 * updates through LocationUpdateScheduler only when one says available; stopLive stops them and
 * disposes that pending work. Both share disposables2, so stop then start works repeatedly.
 */
package live

import app.lifecycle.MvpView
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.live.LiveService
import com.syleto.location.model.LocationAvailabilityResult
import com.syleto.squirrel.base.live.model.LocationUpdate
import location.availability.LocationAvailabilityProvider
import location.availability.LocationUpdateScheduler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import referral.navigation.TripRequestNavigator
import android.location.Location
import live.location.LiveLocationRepository
import java.util.Optional

class LiveRecordingPresenter(
    navigator: TripRequestNavigator,
    private val liveRecorder: LiveLocationRepository,
    private val locationAvailabilityChecker: LocationAvailabilityProvider,
    private val locationRequester: LocationUpdateScheduler
) : BasePresenter<MvpView, TripRequestNavigator>(navigator) {

    /**
     * Replaced once disposed, because a disposed CompositeDisposable disposes anything added to it
     * at once.
     */
    private var disposables2: CompositeDisposable = CompositeDisposable()

    fun trackLocation(locationObservable: Observable<Optional<Location>>): Observable<LocationUpdate> {
        return liveRecorder.trackLocation(locationObservable)
    }

    fun isRecording(): Boolean {
        return liveRecorder.isNetworkAvailable
    }

    fun recordingCompletable(): Completable {
        return liveRecorder.getLocationRecords()
    }

    fun stopLive() {
        locationRequester.onLocationUpdatesStopped(LiveService::class.java)
        // Also cancels a check still inside its one-minute delay, so updates are not restarted
        // after a stop.
        disposables2.dispose()
    }

    fun startLive() {
        if (disposables2.isDisposed) {
            disposables2 = CompositeDisposable()
        }

        // A result emitted at 0s reaches the subscriber at 60s.
        val delayCompletion = { completed: Flowable<LocationAvailabilityResult> ->
            completed.delay(1, TimeUnit.MINUTES)
        }

        disposables2.add(locationAvailabilityChecker.getLocationAvailability()
                .toFlowable().compose(delayCompletion)
                .takeUntil { it.isAvailable }
                .subscribe({ result ->
                    if (result.isAvailable) {
                        locationRequester.onLocationUpdatesStarted(LiveService::class.java)
                    }
                }, createIgnoreErrorHandler()))
    }

}
