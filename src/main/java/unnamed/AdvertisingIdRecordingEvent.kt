package unnamed

/** The attribution SDK's id and the device's advertising id, with where the app was installed from. */
data class AdvertisingIdRecordingEvent(
    val adjustId: String,
    val advertisingId: String,
    val isFromAppStore: Boolean,
    val isEmulator: Boolean,
)
