/*
 * Checks that a QuickStartDialog shown in a Robolectric activity outlives an activity recreation
 * and, once its view model is set again, still removes the carpooler id it was first shown with.
 * The view model is built from a repository that records every removal, a subscription checker
 * that always answers subscribed, and an analytics tracker given an empty set. The fragment is
 * found again by its "sheet" tag after recreation. The click therefore reaches removeCarpooler
 * only through the restored sheet.
 */
package app.ui2

import analytics.tracking.AnalyticsTracker
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.PlanningAnalyticsTracker
import app.carpool3.CarpoolerRepository
import app.carpool3.SubscriptionChecker
import com.syleto.squirrel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import planning.interactor.QuickStartEntryPointUseCase
import planning.viewmodel.QuickStartViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickStartDialogTest {

    /**
     * The theme is set before super.onCreate so that it is already in place when the restored
     * sheet inflates its views during recreation.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Collects each carpoolerId passed to removeCarpooler, in call order, and is shared by the
     * view model and the assertion.
     */
    private val removed = mutableListOf<String>()

    /**
     * Both observe flows complete without emitting, so the only behaviour left to the sheet is the
     * removal, which always reports Success.
     */
    private val carpoolers = object : CarpoolerRepository {
        override fun observePendingConfigurations() = emptyFlow<CarpoolerRepository.PendingConfigurationsState>()
        override fun observePastCarpoolers() = emptyFlow<CarpoolerRepository.PastCarpoolersState>()
        override suspend fun removeCarpooler(carpoolerId: String): CarpoolerRepository.CarpoolerRemovalResult {
            removed += carpoolerId
            return CarpoolerRepository.CarpoolerRemovalResult.Success
        }
    }

    private val viewModel = QuickStartViewModel(
        QuickStartEntryPointUseCase(carpoolers),
        carpoolers,
        object : SubscriptionChecker {
            override suspend fun checkSubscription(userId: String) = SubscriptionChecker.SubscriptionResult.SubscribedResult
        },
        PlanningAnalyticsTracker(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
    )

    @Test
    fun theSheetRecreatedAfterRotationRemovesTheSameCarpooler() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        QuickStartDialog(viewModel, "carpooler-1", "Ada").show(controller.get().supportFragmentManager, "sheet")
        // Runs the pending fragment transaction so the sheet is attached and its state is saved by
        // the recreate that follows.
        ShadowLooper.idleMainLooper()

        controller.recreate()
        // Lets the recreated activity restore the sheet before it is looked up; without this
        // findFragmentByTag could return null and the cast would throw.
        ShadowLooper.idleMainLooper()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("sheet") as QuickStartDialog
        // As a host does for a recreated sheet.
        sheet.quickStartViewModel = viewModel
        sheet.requireView().requireViewById<View>(ViewIds.quickStartPrimaryButton).performClick()
        // Lets the removal that the click starts run to its end before the list is read.
        ShadowLooper.idleMainLooper()

        // Exactly one removal with the id given before rotation; a missing, repeated or different
        // id fails here.
        assertEquals(listOf("carpooler-1"), removed)
    }
}
