/*
 * One ride request row for the request list, holding the requester's details, pickup time,
 * optional durations and rating, and display flags.
 */
package request.list

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.IsDriving
import app.trip.mapper2.BonusInfoType
import common.list.ItemIdentified

data class RequestItem(
    val id: String,
    val userUuid: String,
    val userPhotoLocation: String,
    val userName: String,
    val pickUpTime: LocalDateTime,
    val passengerWalkingDurationInSecond: Long?,
    val driverDetourDurationInSecond: Long?,
    val isDriving: IsDriving,
    val bonusInfo: BonusInfoType?,
    val bbRating: Double?,
    val companyName: String?,
    val isSelected: Boolean,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
    val isFirstTripRequest: Boolean
) : RequestListItem(), ItemIdentified {

    /**
     * The list identity is the request id, so two rows with the same id share an itemId even if
     * other fields differ.
     */
    override val itemId: String
        get() = id
}
