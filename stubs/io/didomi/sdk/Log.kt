/* Stand-in for the consent SDK's io.didomi.sdk.Log: its logger, over android.util.Log with the SDK's tag. */
package io.didomi.sdk

object Log {
    private const val TAG = "Didomi"

    @JvmStatic @JvmOverloads
    fun v(message: String, throwable: Throwable? = null) { android.util.Log.v(TAG, message, throwable) }

    @JvmStatic @JvmOverloads
    fun d(message: String, throwable: Throwable? = null) { android.util.Log.d(TAG, message, throwable) }

    @JvmStatic @JvmOverloads
    fun i(message: String, throwable: Throwable? = null) { android.util.Log.i(TAG, message, throwable) }

    @JvmStatic @JvmOverloads
    fun w(message: String, throwable: Throwable? = null) { android.util.Log.w(TAG, message, throwable) }

    @JvmStatic @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) { android.util.Log.e(TAG, message, throwable) }
}
