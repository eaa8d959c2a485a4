package localpreferences

/**
 * [LocalPreferencesDataStore.readBoolean], [LocalPreferencesDataStore.readString], [LocalPreferencesDataStore.readStringSet],
 * [LocalPreferencesDataStore.write] and [LocalPreferencesDataStore.remove] expect as parameters instance of [LocalPreferenceKey],
 * created with [primaryKey], [secondaryKey] or [tertiaryKey] from a hardcoded [name].
 */
@JvmInline
internal value class LocalPreferenceKey<T> internal constructor(
    val name: String
) {
    /**
     * Pairs the key with a value of its own type T, so write receives matching types.
     */
    infix fun valueOf(
        value: T
    ) =
        LocalPreferenceValue(
            key = this,
            value = value
        )
}
