/*
 * Turns the repository's stream of content results into carpool preference results: null emissions
 * are dropped, error and invalid-token states pass straight through, and success content goes
 * through the preference mapper. Because of flowOn, the filtering and mapping run on the injected
 * dispatcher.
 */
package carpool.preferences2

import app.content.ContentRepository
import app.preferences.PreferenceMapper
import carpool.preferences.TortaLio
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** Get the carpool preferences as a flow */
class GetTortaLioUseCase(
    private val repository: ContentRepository,
    private val mapper: PreferenceMapper,
    private val defaultDispatcher: CoroutineDispatcher
) {

    sealed interface Result {
        data class Success(val content: TortaLio) : Result
        data object Error : Result
        data object InvalidAuthToken : Result
    }

    /**
     * Gets the carpool preferences, or an error from the database call
     */
    operator fun invoke(): Flow<Result> {
        // The returned flow emits nothing until the repository emits a non-null result.
        return repository.results.filterNotNull().map { result ->
            return@map when (result) {
                is ContentRepository.ContentResult.Error -> {
                    Result.Error
                }
                is ContentRepository.ContentResult.InvalidAuthToken -> {
                    Result.InvalidAuthToken
                }
                is ContentRepository.ContentResult.Success -> {
                    mapContent(result)
                }
            }
        }.flowOn(defaultDispatcher)
    }

    private fun mapContent(content: ContentRepository.ContentResult.Success): Result {
        val preferences = mapper.mapPreferences(data = content.content)
        return if (preferences != null) {
            Result.Success(content = preferences)
        } else {
            // If the mapper returns null for successful content, the result is Error, so callers
            // cannot tell this apart from a repository error.
            Result.Error
        }
    }
}
