/*
 * Enumerates the four states a step can report.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteEscStepStatus")
enum class RemoteTaskStatus {
    /**
     * Constants are serialized by their names because none has its own SerialName.
     */
    COMPLETED, TO_DO, IN_PROGRESS, UNAVAILABLE
}
