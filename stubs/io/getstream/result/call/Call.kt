/* Stand-in for the chat SDK's io.getstream.result.call.Call: a deferred operation run on a background thread (enqueue) or on the caller's (execute). */
package io.getstream.result.call

import io.getstream.result.Error
import io.getstream.result.Result
import java.util.concurrent.Executors

interface Call<T : Any> {
    fun execute(): Result<T>
    fun enqueue(callback: Callback<T>)
    fun enqueue() = enqueue { }
    fun cancel()

    fun interface Callback<T : Any> {
        fun onResult(result: Result<T>)
    }
}

/** A call whose work is [block]; a thrown exception becomes a failure. */
internal class BlockCall<T : Any>(private val block: () -> T) : Call<T> {
    @Volatile private var canceled = false

    override fun execute(): Result<T> = try {
        Result.Success(block())
    } catch (e: Exception) {
        Result.Failure(Error.ThrowableError(e.message ?: e.toString(), e))
    }

    override fun enqueue(callback: Call.Callback<T>) {
        executor.execute {
            val result = execute()
            if (!canceled) callback.onResult(result)
        }
    }

    override fun cancel() {
        canceled = true
    }

    companion object {
        private val executor = Executors.newCachedThreadPool { r -> Thread(r, "chat-call").apply { isDaemon = true } }
    }
}

/** For the other stand-in packages of the same module. */
internal fun <T : Any> callOf(block: () -> T): Call<T> = BlockCall(block)
