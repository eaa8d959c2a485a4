/*
 * Wraps each passenger rejection type as a flat Option keyed by the constant name, with no
 * sub-group. The companion values() returns one wrapper per type, in declaration order.
 */
package com.syleto.squirrel.common.model

data class TripRequestRejectReasonAsPassenger(
    private val type: TripRequestRejectReasonAsPassengerType
) : Option {

    override fun key(): String {
        return type.name
    }

    override fun subGroup(): OptionGroup? {
        return null
    }

    override fun titleRes(): Int {
        return type.titleStringRes
    }

    companion object {

        fun values(): List<TripRequestRejectReasonAsPassenger> {
            return TripRequestRejectReasonAsPassengerType.values()
                .map { TripRequestRejectReasonAsPassenger(it) }
                .toList()
        }
    }
}
