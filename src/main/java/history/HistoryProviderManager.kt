package history

import com.syleto.squirrel.common.net.api.GetTripInstancesResponse
import io.reactivex.Single
import javax.inject.Provider

/** The carpool history pages the history presenters ask for; the network provider is built on the first call. */
class HistoryProviderManager(private val historyServiceProvider: Provider<HistoryServiceProvider>) {

    fun getDriverHistory(until: Int?): Single<GetTripInstancesResponse> = historyServiceProvider.get().getDriverHistory(until)

    fun getPassengerHistory(until: Int?): Single<GetTripInstancesResponse> = historyServiceProvider.get().getPassengerHistory(until)
}
