/*
 * Maps each confirmation status to its string form, which is identical to the constant's own name.
 */
package app.talvenor.lanrino

import app.network.StringValue

/**
 * Values of possible confirmation status
 */
enum class ConfirmationStatus(private val queryParameterValue: String) : StringValue {
    WAITING_CONFIRMATION("WAITING_CONFIRMATION"),
    CONFIRMED("CONFIRMED");

    override fun asString(): String {
        return queryParameterValue
    }

}
