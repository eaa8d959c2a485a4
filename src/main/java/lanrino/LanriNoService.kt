package lanrino

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.common.net.api.RemoteConfirmTripRequestsResponse
import io.reactivex.Single

/**
 * Trip instance operations. Each call emits one value or one error.
 */
interface LanriNoService : Provider {

    /**
     * Sends the trip instance's chosen requests to their carpoolers; the answer says whether they
     * went out or which identity-check step comes first.
     */
    fun confirmTripRequests(
        lanriNoId: String,
        tripRequestUuids: List<String>,
        isDriving: Boolean,
        hasSkipOptionalIdCheck: Boolean
    ): Single<RemoteConfirmTripRequestsResponse>
}
