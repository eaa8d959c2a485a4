/*
 * Wraps each driver rejection type as an Option whose key is the type's constant name and whose
 * title is the type's string resource. The companion values() builds one wrapper per type, in the
 * enum's declaration order.
 */
package com.syleto.squirrel.common.model

import resources.R

data class TripRequestRejectReasonAsDriver(
    private val reasonType: TripRequestRejectReasonAsDriverType
) : Option {

    override fun key(): String {
        return reasonType.name
    }

    override fun subGroup(): OptionGroup? {
        // Only REJECT_ROUTE opens a nested group, built from every route sub-option. Because this
        // when is returned, it must be exhaustive, so each new type needs its own branch here.
        return when (reasonType) {
            TripRequestRejectReasonAsDriverType.REJECT_NO_MORE_SEATS -> null
            TripRequestRejectReasonAsDriverType.REJECT_ROUTE ->
                OptionGroup(
                    R.string.trip_request_reject_route_options_title,
                    TripRequestRejectRouteReasonSubOption.values().toList()
                )
            TripRequestRejectReasonAsDriverType.REJECT_TIME -> null
            TripRequestRejectReasonAsDriverType.REJECT_OTHER_REASON -> null
            TripRequestRejectReasonAsDriverType.CANCEL_INSTANCE -> null
        }
    }

    override fun titleRes(): Int {
        return reasonType.titleStringRes
    }

    companion object {
        fun values(): List<TripRequestRejectReasonAsDriver> {
            return TripRequestRejectReasonAsDriverType.values()
                .map { TripRequestRejectReasonAsDriver(it) }
                .toList()
        }
    }
}
