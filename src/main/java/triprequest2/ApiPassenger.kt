package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A tip for a failed location tracking of a pickup declaration.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemotePickupDeclarationLocationTrackingFailureTip")
public data class ApiPassenger(
    /** The tip type */
    public val type: Type = Type.UNKNOWN,
    /** The tip title */
    public val title: String,
    /** The tip description, if any */
    public val description: String?
) {
    /**
     * Overrides the data class default so the printed name is
     * RemotePickupDeclarationLocationTrackingFailureTip, matching the serial name, rather than
     * ApiPassenger.
     */
    override fun toString(): String =
        "RemotePickupDeclarationLocationTrackingFailureTip(type=$type, title=$title, description=$description)"

    /**
     * The serial name nests under the tip's serial name. UNKNOWN is the constructor default when
     * no type is given.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemotePickupDeclarationLocationTrackingFailureTip.Type")
    public enum class Type {
        /** Indicates that the WiFi should be enabled for the device */
        ENABLE_WIFI,

        /** Indicates that the battery saver should be disabled for the device */
        DISABLE_BATTERY_SAVER,

        /** Indicates that the device should go outdoor */
        OUTDOOR_LOCATION,

        /** Indicates that the location service should be restarted */
        RESTART_LOCATION_SERVICE,

        /**
         * Default type when none is given.
         */
        UNKNOWN,
    }
}
