/*
 * Declares the two location calls as Singles: recording a batch and fetching a co-rider's last
 * location. It extends Provider so that a ProviderManager can hold its implementations.
 */
package app.location.net

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.base.live.net.api.LastLocationResponse
import com.syleto.squirrel.base.live.net.api.RecordLocationRequest
import io.reactivex.Single

interface LocationEdgeProvider : Provider {

    fun recordLocation(
        recordLocationRequest: RecordLocationRequest
    ): Single<BasicResponseResult>

    fun getCoriderLocation(
        requestUuid: String
    ): Single<LastLocationResponse>
}
