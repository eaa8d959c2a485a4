/*
 * Lists the states a trip request can be in, giving each a chip color resource and a theme
 * resource. Its helper methods group states for checks elsewhere, and Gson annotations map extra
 * wire names onto CANCELLED and COMPLETED.
 */
package com.syleto.squirrel.common.model

import com.google.gson.annotations.SerializedName

import resources.BalanceChipColors
import resources.IconRes

import java.util.EnumSet

enum class TripRequestState(val stateColorRes: Int, val themeRes: Int) {
    WAITING(BalanceChipColors.waitingStateColor, IconRes.waitingRequestTheme),
    CUSTOM_WAITING(BalanceChipColors.waitingStateColor, IconRes.customWaitingRequestTheme),
    PENDING(BalanceChipColors.pendingStateColor, IconRes.pendingRequestTheme),
    ACCEPTED(BalanceChipColors.acceptedStateColor, IconRes.acceptedRequestTheme),
    /**
     * LIVE reuses the accepted chip color and differs only by theme.
     */
    LIVE(BalanceChipColors.acceptedStateColor, IconRes.liveRequestTheme),

    /**
     * Gson reads CANCELLED, ORDER_CANCELLED or REJECTED into this constant and writes it back as
     * CANCELLED.
     */
    @SerializedName(alternate = ["ORDER_CANCELLED", "REJECTED"], value = "CANCELLED")
    CANCELLED(BalanceChipColors.cancelledStateColor, IconRes.cancelledRequestTheme),
    @SerializedName(alternate = ["CLOSED"], value = "COMPLETED")
    COMPLETED(BalanceChipColors.completedStateColor, IconRes.completedRequestTheme);

    fun isConfirmed() = this in EnumSet.of(ACCEPTED, LIVE)
    fun isCancelled() = this == CANCELLED
    /**
     * Only WAITING, CUSTOM_WAITING and CANCELLED are inactive, so a completed request still counts
     * as active.
     */
    fun isActive() = this in EnumSet.of(PENDING, ACCEPTED, LIVE, COMPLETED)
    fun isLive() = this == LIVE
}
