package localpreferences

/**
 * Starts disabled, and enable and disable can each be called repeatedly.
 */
class OneShotFlag {
    /** `true` by [enable], `false` by [disable]. */
    private var enabled = false

    fun isEnabled() = enabled

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }
}
