/*
 * Runs the vehicle summary view model from ProfileModule against the backend rule's server, whose
 * in-memory collections hold brands, models and the signed-in user's vehicle. Each test seeds the
 * server, builds the view model, then waits for a state that meets a condition while a short-lived
 * collector keeps the state loading. The tests cover showing the vehicle and marking it as a
 * company vehicle, deleting it, the error shown when there is no vehicle, and clearing the
 * navigation and the error dialog.
 */
package vehicle.summary.viewmodel

import app.design.itemcheckbox.ItemCheckboxUiModel
import app.di3.ProfileModule
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.awaitMain
import vehicle.summary.ui.VehicleSummaryNavigation
import vehicle.summary.ui.VehicleSummaryUiState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehicleSummaryViewModelTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stores one brand and one model linked by brand_uuid, then the user's vehicle, keyed by the
     * user's uuid and pointing at both. The expected title "Renault Clio" and the plate in the
     * description come from these values.
     */
    private fun registerVehicle(userUuid: String) {
        backend.server.state.collection("vehicle_brands")["b1"] = JsonObject().apply { addProperty("uuid", "b1"); addProperty("name", "Renault") }
        backend.server.state.collection("vehicle_models")["m1"] = JsonObject().apply {
            addProperty("uuid", "m1"); addProperty("name", "Clio"); addProperty("brand_uuid", "b1")
        }
        backend.server.state.collection("vehicles")[userUuid] = JsonObject().apply {
            addProperty("brand_uuid", "b1"); addProperty("model_uuid", "m1"); addProperty("color_hex_code", "#808080")
            addProperty("license_plate", "AB-123-CD")
        }
    }

    // The screen collects the state while shown; the state only loads while someone collects it.
    private fun VehicleSummaryViewModel.waitFor(condition: (VehicleSummaryUiState) -> Boolean): VehicleSummaryUiState {
        // Launching on Dispatchers.Unconfined subscribes at once, before awaitMain reads
        // state.value. The job is cancelled once a matching state has been returned.
        val screen = CoroutineScope(Dispatchers.Unconfined).launch { state.collect {} }
        // takeIf gives null until the condition holds; the state that meets it is the value
        // returned.
        return awaitMain { state.value.takeIf(condition) }.also { screen.cancel() }
    }

    @Test
    fun summaryShowsTheRegisteredVehicleAndMarksItAsACompanyVehicle() {
        val user = backend.signIn().uuid
        registerVehicle(user)
        // The view model is built after the vehicle is stored, so its first load can already find
        // the vehicle.
        val viewModel = ProfileModule.provideVehicleSummaryViewModel(app)

        val loaded = viewModel.waitFor { it.content != null }
        assertEquals("Renault Clio", loaded.content!!.summary.title)
        assertEquals("Grey · AB-123-CD", loaded.content!!.summary.description)
        // The stored vehicle has no is_company_vehicle field, and the checkbox starts unchecked.
        assertEquals(ItemCheckboxUiModel.Status.UNCHECKED, loaded.content!!.companyVehicle.status)

        // Checking the box must save the flag on the server; the wait below ends only when the
        // state shows CHECKED.
        loaded.content!!.companyVehicle.onCheckedChange(true)
        val checked = viewModel.waitFor { it.content?.companyVehicle?.status == ItemCheckboxUiModel.Status.CHECKED }
        assertEquals(ItemCheckboxUiModel.Status.CHECKED, checked.content!!.companyVehicle.status)
        // If the stored vehicle lacked the field, get would return null and asBoolean would fail
        // the test.
        assertEquals(true, backend.server.state.collection("vehicles")[user]!!.get("is_company_vehicle").asBoolean)
    }

    @Test
    fun deletingTheVehicleFinishesTheScreenAndForgetsTheVehicle() {
        val user = backend.signIn().uuid
        registerVehicle(user)
        val viewModel = ProfileModule.provideVehicleSummaryViewModel(app)
        // Waits for the loaded content first, because the delete button exists only inside it.
        viewModel.waitFor { it.content != null }.content!!.deleteButton.onClick()

        val done = viewModel.waitFor { it.navigation != null }
        assertEquals(VehicleSummaryNavigation.Finish, done.navigation)
        // By the time the Finish navigation appears, the delete button's loading flag must be
        // false again.
        assertFalse(done.content!!.deleteButton.isLoading)
        assertNull(backend.server.state.collection("vehicles")[user])
    }

    @Test
    fun aUserWithoutVehicleSeesTheErrorAndNoSummary() {
        // No vehicle is stored for this user, so loading ends with an error and no content.
        backend.signIn().uuid
        val viewModel = ProfileModule.provideVehicleSummaryViewModel(app)

        // Waiting for isLoading to become false catches the error end of loading, since content
        // never arrives in this case.
        val failed = viewModel.waitFor { !it.isLoading }
        assertNotNull(failed.errorMessageRes)
        assertNull(failed.content)
    }

    @Test
    fun theConsumedNavigationAndTheDismissedErrorAreCleared() {
        backend.signIn()
        val viewModel = ProfileModule.provideVehicleSummaryViewModel(app)
        // Loading ends in the error state, so errorMessageRes is set before navigation is touched.
        viewModel.waitFor { !it.isLoading }
        viewModel.onEditButtonClick()
        // resetNavigation clears the navigation set by the edit click, and the next check requires
        // the error message to survive it.
        viewModel.resetNavigation()
        assertNotNull(viewModel.waitFor { it.navigation == null }.errorMessageRes)
        viewModel.resetDialog()
        // This wait finishing is the only check that resetDialog cleared the error message.
        viewModel.waitFor { it.errorMessageRes == null }
    }
}
