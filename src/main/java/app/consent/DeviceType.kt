package app.consent

/**
 * Every device counts as exactly one of these two values.
 */
enum class DeviceType {

    /**
     * A device type indicating a regular (not Android TV) mobile device
     */
    Mobile,

    /**
     * A device type indicating Android TV
     */
    ConnectedTv
}
