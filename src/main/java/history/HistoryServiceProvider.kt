/*
 * Runs the driver and passenger history requests through the base presenter's callWithRetry and
 * names the I/O scheduler as this presenter's scheduler. Each method first builds the request from
 * the service, then hands it over, so the until cursor passes straight through, null included.
 */
package history

import app.network.error.BasePresenter
import com.syleto.squirrel.common.net.api.GetTripInstancesResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

/** The history calls, each once the user token is usable. */
class HistoryServiceProvider(userTokenRepository: UserTokenRepository, network: HistoryService) :
    BasePresenter<HistoryService>(userTokenRepository, network) {

    override fun scheduler(): Scheduler = Schedulers.io()

    fun getDriverHistory(until: Int?): Single<GetTripInstancesResponse> = callWithRetry(service.getDriverHistory(until))

    fun getPassengerHistory(until: Int?): Single<GetTripInstancesResponse> = callWithRetry(service.getPassengerHistory(until))
}
