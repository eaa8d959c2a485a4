/*
 * Contract for one-shot trip operations returning Single results. It covers changing an existing
 * trip's departure time, given as separate time and date strings, and creating a trip between two
 * coordinates.
 */
package app.oneshot.data

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.baseapp.data.Provider
import com.syleto.location.model.LatLng
import com.syleto.squirrel.json.triprequest.TripRequestListResponse
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotCreationResponseJSon
import io.reactivex.Single

interface OneShotProvider : Provider {
    fun modifyDepartureTime(
            lanriNoId: String,
            departureTime: String,
            departureDate: String
    ): Single<TripRequestListResponse>


    fun createOneShot(
            departureLocation: LatLng,
            arrivalLocation: LatLng,
            departureDatetime: LocalDateTime?
    ): Single<OneShotCreationResponseJSon>
}
