/*
 * Maps an enhanced-search result into request-list screen states. Each group becomes a GroupItem
 * title row followed by one RequestItem per request, all flattened into one list in group order. A
 * request is marked selected when its trip request id is in the preselected list, and it gets a
 * bonus info type looked up by user uuid. The state functions differ only in request type and
 * timing: unscheduled, one-shot on the search date, or an empty list.
 */
package app.trip.mapper2

import app.trip.display.RequestsState
import app.trip.display.TripTiming
import com.syleto.squirrel.common.model.BonusInfo
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchBonusInfo
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchGroupEntity
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchRequestEntity
import request.list.GroupItem
import request.list.RequestItem
import request.list.RequestListItem
import request.type.RequestsType

internal fun EnhancedSearchEntity.toRequestsState(): RequestsState {
    // Driving takes priority over payment. Otherwise a payment marked free selects the free
    // passenger type, and a missing payment or isFree value counts as not free; for example,
    // isDriving false with isFree true gives FreePassengerRequest.
    val requestsType = when {
        isDriving -> RequestsType.DriverRequests
        paymentInformation?.payment?.isFree ?: false -> RequestsType.FreePassengerRequest
        else -> RequestsType.PassengerRequest
    }

    return RequestsState.AvailableList(
        items = toGroupItems(bonusInfo),
        hasMoreRequest = hasMoreRequest,
        paymentInformation = paymentInformation,
        requestsType = requestsType,
        lanriNoId = lanriNoId,
        type = TripTiming.Unscheduled
    )
}

private fun BonusInfo.toBonusInfoType(): BonusInfoType? {
    return when (this) {
        BonusInfo.ANSWER_RATE -> BonusInfoType.ANSWER_RATE
        BonusInfo.LAST_ACTIVE -> BonusInfoType.LAST_ACTIVE
        BonusInfo.BBC_RATING -> BonusInfoType.BBC_RATING
        BonusInfo.COMPANY -> BonusInfoType.COMPANY
        // NONE maps to null, so the request carries no bonus info, the same as when the map has no
        // entry for the user.
        BonusInfo.NONE -> null
    }
}

private fun EnhancedSearchRequestEntity.toRequestItem(
    preSelectedRequests: List<String>,
    bonusInfo: EnhancedSearchBonusInfo?
): RequestItem = RequestItem(
    id = tripRequestId,
    userUuid = userUuid,
    userPhotoLocation = photoUrl,
    userName = firstName,
    pickUpTime = pickUpTime,
    passengerWalkingDurationInSecond = passengerWalkingDuration,
    driverDetourDurationInSecond = driverDetourDuration,
    isDriving = IsDriving(isDriving),
    bonusInfo = bonusInfo?.bonusInfo?.get(userUuid)?.toBonusInfoType(),
    bbRating = bbRating,
    companyName = companyName,
    isSelected = preSelectedRequests.contains(tripRequestId),
    isIdentityVerified = isIdentityVerified,
    isTelbeLor = isTelbeLor,
    isFirstTripRequest = isFirstTripRequest
)

private fun List<EnhancedSearchRequestEntity>.toRequestItems(
    preSelectedRequests: List<String>,
    bonusInfo: EnhancedSearchBonusInfo?
): List<RequestListItem> {
    return map { it.toRequestItem(preSelectedRequests, bonusInfo) }
}

private fun EnhancedSearchGroupEntity.toGroupRequestItems(
    preSelectedRequests: List<String>,
    bonusInfo: EnhancedSearchBonusInfo?
): List<RequestListItem> {
    val group = GroupItem(groupTitle = title)
    return listOf(group) + requests.toRequestItems(preSelectedRequests, bonusInfo)
}

private fun EnhancedSearchEntity.toGroupItems(bonusInfo: EnhancedSearchBonusInfo?): List<RequestListItem> {
    // The fold appends into one mutable list, so two groups with 2 and 3 requests give 7 items:
    // title, 2 requests, title, 3 requests.
    return groups.fold(mutableListOf()) { acc, group -> acc.apply { addAll(group.toGroupRequestItems(preSelectedRequests, bonusInfo)) } }
}

internal fun EnhancedSearchEntity.toPassengerRequestsState(): RequestsState {
    val tripTiming = TripTiming.OneShot(date)
    return RequestsState.AvailableList(
        items = this.toGroupItems(bonusInfo),
        hasMoreRequest = hasMoreRequest,
        paymentInformation = paymentInformation,
        requestsType = RequestsType.PassengerRequest,
        lanriNoId = lanriNoId,
        type = tripTiming
    )
}

internal fun EnhancedSearchEntity.toDateRequestsState(): RequestsState {
    val tripTiming = TripTiming.OneShot(date)
    // Uses the search date as timing but carries no items.
    return RequestsState.EmptyList(type = tripTiming)
}

internal fun EnhancedSearchEntity.toEmptyRequestsState(): RequestsState =
    RequestsState.EmptyList(type = TripTiming.Unscheduled)
