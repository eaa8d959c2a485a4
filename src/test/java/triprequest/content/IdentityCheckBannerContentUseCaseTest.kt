/*
 * Gives IdentityCheckBannerContentUseCase a state source that emits one successful identity-check
 * state, then reads the single banner state it produces. A pending check with a high-level
 * incentive gives a Success, with its state flag true and the banner text marked true. A completed
 * check, or an idle check with a blank low-level text, gives None.
 */
package triprequest.content

import app.trips.state.StateSource
import identitycheck2.IdentityCheckStateData
import identitycheck2.IdentityCheckStateData.IdentityStatus
import identitycheck2.IdentityCheckStateData.IncentivizationBanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import triprequest.content.IdentityCheckBannerContentUseCase.IdentityCheckBannerState
import ui.model.IdentityCheckState

/** The identity-check banner of the search shows the incentive until the check is completed. */
class IdentityCheckBannerContentUseCaseTest {
    /**
     * runBlocking with Dispatchers.Unconfined runs the use case on the test thread. single() fails
     * the test if the flow emits no state or more than one.
     */
    private fun banner(status: IdentityStatus, banner: IncentivizationBanner?) = runBlocking {
        // The flow of this StateSource holds exactly one Success and then completes, which is what
        // lets single() return.
        val source = object : StateSource {
            override fun observeState() = flowOf(StateSource.Result.Success(IdentityCheckStateData(status, banner)))
        }
        IdentityCheckBannerContentUseCase(source, Dispatchers.Unconfined)().single()
    }

    @Test
    fun bannerShowsUntilTheCheckIsCompleted() {
        assertEquals(
            IdentityCheckBannerState.Success(IdentityCheckState(true, IdentityCheckState.IncentivizationBanner("Earn 5 €", true))),
            banner(IdentityStatus.PendingStatus, IncentivizationBanner.HighLevel("Earn 5 €")),
        )
        // A completed status gives None even though the incentive text is not blank.
        assertEquals(IdentityCheckBannerState.None, banner(IdentityStatus.CompletedStatus2, IncentivizationBanner.LowLevel("Earn 5 €")))
        // This case combines an idle status with a blank text, so either of the two could be what
        // yields None.
        assertEquals(IdentityCheckBannerState.None, banner(IdentityStatus.IdleStatus, IncentivizationBanner.LowLevel(" ")))
    }
}
