package actions

/**
 * A click action that hands its payload to [action]. Two actions with equal payloads and the same
 * function compare equal, so UI models rebuilt from the same data stay equal.
 */
data class PayloadAction<T>(val payload: T, val action: (T) -> Unit) : () -> Unit {
    override fun invoke() = action(payload)
}
