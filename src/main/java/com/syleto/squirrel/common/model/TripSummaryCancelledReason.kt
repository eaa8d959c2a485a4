/*
 * Lists the reasons a cancelled trip summary can show, each tied to a theme resource.
 */
package com.syleto.squirrel.common.model

import resources.IconRes

enum class TripSummaryCancelledReason(val themeRes: Int) {
    DRV_CANCELLED(IconRes.driverCancelledTheme),
    PGR_CANCELLED(IconRes.passengerCancelledTheme),
    REJECTED(IconRes.rejectedTheme)
}
