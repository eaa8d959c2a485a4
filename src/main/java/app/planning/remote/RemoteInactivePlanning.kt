/*
 * Holds a serializable planning payload made of a status, a title, text content and a
 * call-to-action label.
 */
package app.planning.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteInactivePlanning(
    val status: Status,
    val title: String,
    val content: String,
    @SerialName("cta_label")
    val ctaLabel: String
) {
    /**
     * Values decode by constant name, so the JSON must hold exactly UNINITIALIZED or
     * VACATION_MODE.
     */
    @Serializable
    enum class Status {
        UNINITIALIZED,
        VACATION_MODE;
    }
}
