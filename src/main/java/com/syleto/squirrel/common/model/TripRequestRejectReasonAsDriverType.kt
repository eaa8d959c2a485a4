/*
 * Enumerates the rejection reasons a driver can pick, each paired with its title string resource.
 * Declaration order sets the order of the driver option list.
 */
package com.syleto.squirrel.common.model

import resources.R

enum class TripRequestRejectReasonAsDriverType(val titleStringRes: Int) {
    REJECT_NO_MORE_SEATS(R.string.no_more_seats),
    CANCEL_INSTANCE(R.string.trip_request_reject_cancel_instance_driver),
    REJECT_ROUTE(R.string.trip_request_reject_route),
    REJECT_TIME(R.string.trip_request_reject_time),
    REJECT_OTHER_REASON(R.string.trip_request_reject_other_reason),
}
