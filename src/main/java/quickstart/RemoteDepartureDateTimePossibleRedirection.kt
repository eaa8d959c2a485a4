package quickstart

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes its wire value.
 */
@Serializable
enum class RemoteDepartureDateTimePossibleRedirection {
    /**
     * No redirection.
     */
    NONE,

    /**
     * Redirection to carpooler availabilities.
     */
    CARPOOLER_AVAILABILITIES,
}
