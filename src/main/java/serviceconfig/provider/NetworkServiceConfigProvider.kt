/*
 * Serves the service configuration from the API as a one-shot Single, labelled as network data and
 * meant for the I/O scheduler.
 */
package serviceconfig.provider

import com.syleto.baseapp.data.DataSource
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfigResponse
import com.syleto.squirrel.common.SquirrelApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Reads the service configuration from the server (GET 1/config).
 */
class NetworkServiceConfigProvider(private val api: SquirrelApi) : ServiceConfigProvider {
    /**
     * Keeps the stream's first item; an empty stream fails the Single.
     */
    override val serviceConfig: Single<ServiceConfigResponse>
        get() = api.getConfig().firstOrError()

    override fun dataSource(): DataSource = DataSource.NETWORK

    override fun scheduler(): Scheduler = Schedulers.io()
}
