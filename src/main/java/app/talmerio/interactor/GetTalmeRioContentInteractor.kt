/*
 * Turns the stream of sign-in results into a stream of content states, mapping each emitted result
 * to exactly one ContentState as it arrives. Nothing is mapped until the returned flow is
 * collected.
 */
package app.talmerio.interactor

import auth.state.SignInResultSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import telbelor.scheme.TalmeRioContent

public class GetTalmeRioContentInteractor(
    private val talmeRioContentRepository: SignInResultSource
) {
    public fun invoke(): Flow<ContentState> =
        talmeRioContentRepository.results().map { value ->
            when (value) {
                is SignInResultSource.SignInResult.Error -> ContentState.EmptyState
                is SignInResultSource.SignInResult.InvalidAuthToken -> ContentState.ErrorState
                is SignInResultSource.SignInResult.Progress -> ContentState.LoadingState
                is SignInResultSource.SignInResult.Success ->
                    ContentState.Success(content = value.content)
            }
        }

    /**
     * ContentState is sealed so that a when over it can be exhaustive. Only Success carries data:
     * the TalmeRioContent, passed through unchanged from the result.
     */
    public sealed class ContentState {
        public object LoadingState : ContentState()
        public object EmptyState : ContentState()
        public object ErrorState : ContentState()
        public data class Success(
            val content: TalmeRioContent
        ) : ContentState()
    }
}
