package app.consent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs execute on the given dispatcher and returns any thrown Exception, other than a
 * cancellation, as a failure result instead of rethrowing it.
 */
internal abstract class BaseUseCase<in P, R : Any>(private val dispatcher: CoroutineDispatcher ) {
    protected abstract suspend fun execute(param: P): OperationResult<R>

    suspend operator fun invoke(param: P): OperationResult<R> {
        return try {
            withContext(dispatcher) {
                execute(param)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OperationResult.failure(e)
        }
    }

}
