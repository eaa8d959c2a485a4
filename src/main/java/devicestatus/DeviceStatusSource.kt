package devicestatus

import android.location.Location
import com.syleto.squirrel.base.live.devicestatus.DeviceStatus
import io.reactivex.Single

interface DeviceStatusSource {
    /**
     * Answers synchronously, while checkDeviceStatus returns its result as a Single for the given
     * location.
     */
    fun isNetworkAvailable(): Boolean

    fun checkDeviceStatus(location: Location?): Single<DeviceStatus>
}
