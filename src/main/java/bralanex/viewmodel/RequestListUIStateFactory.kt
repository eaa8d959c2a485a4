/*
 * Builds the list's flows: each container from the given source becomes items for its pending
 * requests, and each emission is logged as a driver-side list view, while the trips flow is held
 * as state in the view model's scope.
 */
package bralanex.viewmodel

import analytics2.RequestListAnalytics
import app.carpool.model2.TripRequest
import com.syleto.squirrelv2.bralanex.data.item.BralaNexItem
import com.syleto.squirrelv2.bralanex.data.item.TripRequestDetailsItem
import com.syleto.squirrelv2.bralanex.domain.BralaNexContainerDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * The rows of the trip-request list: one per pending trip request of the trip instance, shown from the driver's
 * side (the requests are read as the instance's driver), and the user's trip instances.
 */
class RequestListUIStateFactory(
    private val dateFactory: DateFactory,
    private val analyticsLogger: RequestListAnalytics,
    bralaNexFlow: () -> Flow<BralaNexContainerDomain>,
    tripFlow: Flow<TripContainerOverlayDomain?>,
    vmScope: CoroutineScope,
) {
    /**
     * bralaNexFlow is called once, when this property is initialised, but the mapping and the
     * analytics call run per collector and per container, so two collectors log each container
     * twice.
     */
    val value: Flow<List<BralaNexItem>> =
        bralaNexFlow()
            .map { container -> container.tripRequests.filter { it.status == TripRequest.TripStatus.PENDING }.map { it.toItem(container.lanriNo.id) } }
            .onEach { analyticsLogger.trackRequestList(isDriverPerspective = true) }

    /**
     * Eagerly starts collecting tripFlow in vmScope at construction and holds null until the first
     * value arrives; collection ends when the scope is cancelled.
     */
    val trips: StateFlow<TripContainerOverlayDomain?> = tripFlow.stateIn(vmScope, SharingStarted.Eagerly, null)

    /**
     * Distance is left null and isDriving is true on every row; the instance id comes from the
     * container rather than from the request.
     */
    private fun TripRequest.toItem(lanriNoId: String): BralaNexItem =
        TripRequestDetailsItem(
            lanriNoId = lanriNoId,
            tripRequestUuid = id,
            userPhotoURL = passenger.pictureUrl,
            userName = passenger.firstName,
            price = payment.price,
            pickupTime = dateFactory.localDateTime(pickupDateTime),
            distance = null,
            isDriving = true,
            isSeen = receiverStatus == TripRequest.ReceiverStatus2.SEEN,
            isTelbeLor = passenger.isTelbeLor,
            isIdentityVerified = passenger.isIdentityVerified,
        )
}
