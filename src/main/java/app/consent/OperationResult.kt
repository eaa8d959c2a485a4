/*
 * Holds either a non-null value or an error. success stores the value, and both failure factories
 * store a Throwable. isFailure is true exactly when no value is held.
 */
package app.consent

class OperationResult<out T : Any> private constructor(
    private val value: T?,
    private val error: Throwable?
) {
    /**
     * Throws SdkException on a success, so check isFailure first.
     */
    fun getError() = error ?: throw SdkException("No error, result is $value")

    /**
     * Throws SdkException on a failure.
     */
    fun getValue(): T = this.value ?: throw SdkException("No result, error is $error")

    val isFailure: Boolean
        get() = value == null

    companion object {
        fun <T : Any> success(value: T): OperationResult<T> = OperationResult(value, null)

        fun failure(error: Throwable) = OperationResult(null, error)

        fun failure(message: String) = failure(Throwable(message))
    }
}
