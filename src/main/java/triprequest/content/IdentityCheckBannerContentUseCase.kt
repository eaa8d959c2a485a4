/*
 * Turns the identity-check state stream from the StateSource into banner states for the UI,
 * mapping each emitted result to Success, None or InvalidAuthToken. The upstream observation and
 * the mapping run on the injected dispatcher. Source errors collapse into None, so collectors see
 * them only as an absent banner. A Success wraps a UI IdentityCheckState built from the
 * verification status and the incentivization banner data.
 */
package triprequest.content

import app.trips.state.StateSource
import identitycheck2.IdentityCheckStateData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ui.model.IdentityCheckState

class IdentityCheckBannerContentUseCase(private val identityCheckStateRepository: StateSource, private val defaultDispatcher: CoroutineDispatcher)
{
    public sealed interface IdentityCheckBannerState
    {
        // Equality and hash go by the wrapped state alone, so two Success values with equal states
        // compare equal.
        public class Success(public val state: IdentityCheckState) : IdentityCheckBannerState
        {
            override fun equals(other: Any?): Boolean
            {
                if (this === other) return true
                if (other !is Success) return false

                if (state != other.state) return false

                return true
            }

            override fun hashCode(): Int
            {
                return state.hashCode()
            }

            override fun toString(): String
            {
                return "Success(state=$state)"
            }
        }

        public data object InvalidAuthToken : IdentityCheckBannerState
        public data object None : IdentityCheckBannerState
    }


    public operator fun invoke(): Flow<IdentityCheckBannerState>
    {
        // flowOn moves observeState and the mapping onto defaultDispatcher, while the collector
        // keeps its own context.
        return identityCheckStateRepository.observeState().map(::mapInputState).flowOn(defaultDispatcher)
    }


    private fun mapInputState(result: StateSource.Result): IdentityCheckBannerState
    {
        // An Error result is not passed on as an error state; it hides the banner the same way as
        // missing content does.
        return when (result)
        {
            is StateSource.Result.Success -> result.state.toSuccessState()
            is StateSource.Result.Error -> IdentityCheckBannerState.None
            is StateSource.Result.InvalidAuthToken -> IdentityCheckBannerState.InvalidAuthToken
        }
    }


    // The banner is shown only when it has non-blank content and the check is not completed yet.
    private fun IdentityCheckStateData.toSuccessState(): IdentityCheckBannerState
    {
        // bannerContent becomes null, and None is returned, if incentivizationBanner is null, if
        // status is CompletedStatus2, or if the content is whitespace-only.
        val bannerContent = incentivizationBanner?.bannerContent?.takeIf {  status !is IdentityCheckStateData.IdentityStatus.CompletedStatus2 && it.isNotBlank() }

        if (bannerContent != null)
        {
            return IdentityCheckBannerState.Success(buildContent(this, bannerContent))
        }

        return IdentityCheckBannerState.None
    }


    /**
     * isVerificationPending is true only for PendingStatus, and isHighLevel is true only for the
     * HighLevel banner subtype; content comes in already checked as non-blank.
     */
    private fun buildContent(stateData: IdentityCheckStateData, content: String): IdentityCheckState
    {
        return IdentityCheckState(
            isVerificationPending = stateData.status is IdentityCheckStateData.IdentityStatus.PendingStatus,
            incentivizationBanner = IdentityCheckState.IncentivizationBanner(
                content,
                isHighLevel = stateData.incentivizationBanner is IdentityCheckStateData.IncentivizationBanner.HighLevel
            )
        )
    }
}
