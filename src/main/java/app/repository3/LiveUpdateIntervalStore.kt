package app.repository3

import carpool2.LiveUpdateConfig
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LiveUpdateIntervalStore : LiveUpdateConfig {

    /**
     * null means no custom interval has been set yet.
     */
    private var customLiveUpdateIntervalSeconds: Int? = null

    override fun setLiveUpdateIntervalSeconds(customLiveUpdateIntervalSeconds: Int) {
        this.customLiveUpdateIntervalSeconds = customLiveUpdateIntervalSeconds
    }

    override fun getLiveUpdateIntervalSeconds(): Long {
        // The result is in milliseconds: a setting of 20 returns 20_000, and with no setting it
        // returns 15_000, which is 15 s.
        return customLiveUpdateIntervalSeconds?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
            ?: 15_000L
    }
}
