/*
 * Two subscription modes, each giving a lowercase string through asString.
 */
package app.partner

import app.network.StringValue

enum class PartnerSubscriptionMode : StringValue {
    DEFAULT {
        override fun asString(): String = "default"
    },
    HUB {
        override fun asString(): String = "hub"
    }
}
