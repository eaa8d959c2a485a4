/*
 * Implements OneShotProvider on top of OneShotEdgeService through BasePresenter. Each method packs
 * its arguments into a request body and calls the service. It then hands the resulting Observable
 * to the inherited callWithRetry, which yields the Single the interface requires. The scheduler
 * override supplies the scheduler BasePresenter asks for.
 */
package app.oneshot.data

import app.network.error.BasePresenter
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.json.triprequest.TripRequestListResponse
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotChangeTime
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotCreationRequestJSon
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotCreationResponseJSon
import io.reactivex.Single
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

class OneShotRepository(
        userTokenNetProvider: UserTokenRepository,
        edgeService: OneShotEdgeService
): BasePresenter<OneShotEdgeService>(
        userTokenNetProvider,
        edgeService
), OneShotProvider {

    override fun modifyDepartureTime(
            lanriNoId: String,
            departureTime: String,
            departureDate: String
    ): Single<TripRequestListResponse> {
        return callWithRetry(
                service.modifyDepartureTime(
                        lanriNoId,
                        OneShotChangeTime(departureTime, departureDate)
                )
        )
    }

    override fun createOneShot(
            departureLocation: LatLng,
            arrivalLocation: LatLng,
            departureDatetime: LocalDateTime?
    ): Single<OneShotCreationResponseJSon> {
        return callWithRetry(
                service.createOneShot(
                        OneShotCreationRequestJSon(departureLocation, arrivalLocation, departureDatetime)
                )
        )
    }


    /**
     * Supplies RxJava's I/O scheduler, whose thread pool is meant for blocking network work, to
     * BasePresenter through this hook.
     */
    override fun scheduler(): Scheduler {
        return Schedulers.io()
    }
}
