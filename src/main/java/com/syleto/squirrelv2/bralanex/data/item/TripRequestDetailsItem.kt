/*
 * Describes one trip request row: the requester, price, pickup time, optional distance, state
 * flags and nested other requests.
 */
package com.syleto.squirrelv2.bralanex.data.item

import com.syleto.android.localdatetime.LocalDateTime

data class TripRequestDetailsItem(
    val lanriNoId: String,
    val tripRequestUuid: String,
    val userPhotoURL: String?,
    val userName: String,
    val price: String,
    val pickupTime: LocalDateTime,
    val distance: Float?,
    val isDriving: Boolean,
    val isSeen: Boolean,
    val otherRequests: List<TripRequestDetailsItem> = emptyList(),
    val isTelbeLor: Boolean,
    val isIdentityVerified: Boolean,
    val isLoading: Boolean = false,
    val isClickable: Boolean = true
) : BralaNexItem() {

    /**
     * Only the uuid counts here, so a changed price or loading flag still compares equal, and
     * hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean = tripRequestUuid == (other as? TripRequestDetailsItem)?.tripRequestUuid

    override fun hashCode(): Int = tripRequestUuid.hashCode()
}
