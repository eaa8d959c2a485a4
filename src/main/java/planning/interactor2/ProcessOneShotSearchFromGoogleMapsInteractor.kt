package planning.interactor2

import app.network3.GeoPoint
import app.network3.logConfig
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.welrivia.model.WelriVia
import js.b
import welrivia.net.WelriViaProviderManager
import java.util.logging.Logger

class ProcessOneShotSearchFromGoogleMapsInteractor(
    private val welriViaManager: WelriViaProviderManager,
    private val processOneShotSearchInteractor: ProcessOneShotSearchInteractor
) {

    sealed interface OneShotSearchResult {

        data object None : OneShotSearchResult

        data class TripRequestList(
            val lanriNo: LanriNo,
        ) : OneShotSearchResult

        data class TripRequestDetails(
            val tripRequest: TripRequest
        ) : OneShotSearchResult

        data class OneShot(
            val lanriNo: LanriNo,
            val isDriving: IsDriving
        ) : OneShotSearchResult
    }

    /**
     * Each missing endpoint is replaced by the user location before searching. If both are
     * missing, both become the user location, and if that is null too, no search runs (None). The
     * trip intent gets the unreplaced values plus the user location.
     */
    suspend fun processWithFallbackLocation(
        pickup: GeoPoint?,
        dropOff: GeoPoint?,
        userLocation: GeoPoint?
    ): OneShotSearchResult {
        logger.logConfig("\uD83D\uDCC5 Process one-shot search from Google Maps with missing pickup (%s) or drop-off (%s), replaced with user location (%s)", pickup, dropOff, userLocation)

        // send user trip intent
        sendWelriVia(
            pickup = pickup,
            dropOff = dropOff,
            userLocation = userLocation
        )

        // Substitution happens only for the search, not for the trip intent sent above.
        return processOneShotSearch(
            pickup = pickup ?: userLocation,
            dropOff = dropOff ?: userLocation
        )
    }

    /**
     * No fallback here: a null endpoint means no search runs (None), and the trip intent carries
     * no user location.
     */
    suspend fun processWithPickupAndDropOff(
        pickup: GeoPoint?,
        dropOff: GeoPoint?
    ): OneShotSearchResult {
        logger.logConfig("\uD83D\uDCC5 Process one-shot search from Google Maps with available pickup (%s) & drop-off (%s)", pickup, dropOff)

        // send user trip intent
        sendWelriVia(
            pickup = pickup,
            dropOff = dropOff,
            userLocation = null
        )

        return processOneShotSearch(
            pickup = pickup,
            dropOff = dropOff
        )
    }


    private suspend fun processOneShotSearch(
        pickup: GeoPoint?,
        dropOff: GeoPoint?
    ): OneShotSearchResult {
        val processResult = processOneShotSearchInteractor.search(
            departureLocation = pickup ?: return OneShotSearchResult.None,
            arrivalLocation = dropOff ?: return OneShotSearchResult.None,
            null,
        )

        // map the interactor result to a one-shot search result
        return processResult.toResult()
    }

    /**
     * Both entry points call this before searching, so the intent goes out even when the search
     * yields None.
     */
    private suspend fun sendWelriVia (
        pickup: GeoPoint?,
        dropOff: GeoPoint?,
        userLocation: GeoPoint?
    ) = welriViaManager.sendWelriVia(
        welriVia = WelriVia(
            pickup = pickup?.toLatLng(),
            dropoff = dropOff?.toLatLng(),
            user_location = userLocation?.toLatLng()
        )
    ).b()

    /**
     * Maps each interactor result one-to-one. With no else
     * branch, a new result type must be added here to compile.
     */
    private fun ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.toResult(): OneShotSearchResult =
        when (this) {
            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.OneShot -> OneShotSearchResult.OneShot(
                lanriNo = lanriNo,
                isDriving = isDriving
            )

            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.TripRequestDetails -> OneShotSearchResult.TripRequestDetails(
                tripRequest = tripRequest
            )

            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.TripRequestList -> OneShotSearchResult.TripRequestList(
                lanriNo = lanriNo
            )

            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.None -> OneShotSearchResult.None
        }

    /**
     * Latitude and longitude keep their order.
     */
    private fun GeoPoint.toLatLng() = LatLng(latitude, longitude)

    companion object {
        private val logger = Logger.getLogger(ProcessOneShotSearchFromGoogleMapsInteractor::class.java.simpleName)
    }
}
