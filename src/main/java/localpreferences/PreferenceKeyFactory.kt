/*
 * Each factory wraps the given name in a LocalPreferenceKey of type T; all three build identical
 * keys.
 */
package localpreferences

internal fun <T> primaryKey(
    name: String
) =
    LocalPreferenceKey<T>(
        name = name
    )

internal fun <T> secondaryKey(
    name: String
) =
    LocalPreferenceKey<T>(
        name = name
    )

internal fun <T> tertiaryKey(
    name: String
) =
    LocalPreferenceKey<T>(
        name = name
    )
