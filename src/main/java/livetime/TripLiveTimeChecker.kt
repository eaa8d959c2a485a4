package livetime

import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler

/**
 * Checks again when the user's next live trips are, once a carpool has started: the next live
 * times are fetched at once.
 */
class TripLiveTimeChecker(private val liveWorkerScheduler: LiveWorkerScheduler) {
    operator fun invoke() {
        liveWorkerScheduler.startLive()
    }
}
