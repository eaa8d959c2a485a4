package app.flags2

import app.di3.ProfileModule
import app.ui.LicensePlateUiState
import app.ui.VehicleNavigation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicensePlateViewModelTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * takeIf yields null while the condition is false, so awaitMain keeps waiting until it can
     * return the first state that meets it.
     */
    private fun LicensePlateViewModel.waitFor(condition: (LicensePlateUiState) -> Boolean) = awaitMain { state.value.takeIf(condition) }

    @Test
    fun savingThePlateStoresItAndGoesToTheSummary() {
        val user = backend.signIn().uuid
        val viewModel = ProfileModule.provideLicensePlateViewModel(app)

        viewModel.onInputChange("ab-123-cd")
        // The click handler is taken from the current state, not called on the view model.
        viewModel.state.value.onButtonClick()

        val done = viewModel.waitFor { it.navigation != null }
        assertEquals(VehicleNavigation.Summary, done.navigation)
        // Input "ab-123-cd" is expected as "AB-123-CD" under the user's uuid in the vehicles
        // collection, so the plate is stored upper-cased.
        assertEquals("AB-123-CD", backend.server.state.collection("vehicles")[user]!!.get("license_plate").asString)
    }

    @Test
    fun aRefusedPlateShowsTheServerMessageUnderTheInput() {
        backend.signIn().uuid
        val viewModel = ProfileModule.provideLicensePlateViewModel(app)

        viewModel.onInputChange("123")
        viewModel.state.value.onButtonClick()

        val refused = viewModel.waitFor { it.inputUiModel.isError }
        // The caption is resolved against the application to compare the text the user sees.
        assertEquals("The licence plate 123 is not valid", refused.inputUiModel.captionRes!!.resolve(app))
        assertEquals(false, refused.isButtonEnabled)
    }
}
