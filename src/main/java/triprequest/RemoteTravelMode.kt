/*
 * Serializable enum of travel modes, and each value is encoded by its constant name.
 */
package triprequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Travel modes
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTravelMode")
public enum class RemoteTravelMode {
    FOOT,
    CAR,
    LINE;
}
