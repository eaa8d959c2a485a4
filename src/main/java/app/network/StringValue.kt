package app.network

/**
 * A value that Retrofit converts to a string parameter through [asString].
 */
interface StringValue {
    /**
     * Returns the string representation of this object.
     */
    fun asString(): String
}
