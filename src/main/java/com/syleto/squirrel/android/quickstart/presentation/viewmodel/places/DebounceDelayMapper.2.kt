/*
 * Turns a string pair into a delay, reading only its second element.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal object DebounceDelayMapper : (Pair<String, String>) -> Duration {
    fun delayFor(pair: Pair<String, String>): Duration {
        val filter = pair.second
        // No debounce while the query is blank
        return when (filter.isBlank()) {
            // Whitespace counts as blank: ("x", " ") gives zero, while ("", "ab") gives 250 ms.
            true -> 0.milliseconds
            false -> 250.milliseconds
        }
    }

    /**
     * Delegates to delayFor, so the object works as a plain function value.
     */
    override fun invoke(
        input: Pair<String, String>
    ): Duration = delayFor(input)
}
