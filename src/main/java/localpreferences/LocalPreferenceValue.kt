/*
 * Pairs a typed key with the value to store; valueOf creates it and
 * LocalPreferencesDataStore.write consumes it, with equality and hash over both key and value.
 */
package localpreferences

internal class LocalPreferenceValue<T>(
    val key: LocalPreferenceKey<T>,
    val value: T
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalPreferenceValue<*>) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = key.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String =
        """LocalPreferenceValue(key=$key, value=$value)"""
}
