/*
 * Checks how BaseViewModel failures reach an ErrorHandlingView. A view model whose action throws
 * is run with chosen exceptions, its events go through the default event handling, and a recording
 * view lists which callbacks were called. An unauthenticated error leads back, a network error
 * gives an error-check result of type NO_NETWORK, and two same-type errors in a row are shown
 * once. ErrorEventCache is cleared before each test and between the two cases of the first test.
 */
package ui.base

import android.app.Application
import android.os.Looper
import com.syleto.squirrel.base.data.net.UserNotAuthenticatedException
import errors.ErrorMapper.ErrorResult
import errors.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import referral.navigation.TripRequestNavigator
import ui.state.ConsumableEvent
import ui.state.UiFailure
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {

    /**
     * The action lambda throws the given exception at once, so each run call makes the action fail
     * with that exception.
     */
    private class FailingViewModel : BaseViewModel() {
        fun run(error: Exception) = action { _, _ -> throw error }
    }

    /**
     * Each callback appends a short tag to shown, so one list records the kind and order of every
     * reaction. getNavigator throws, so any handling that needs the navigator fails the test.
     */
    private class RecordingView(private val viewModel: BaseViewModel) : ErrorHandlingView {
        val shown = mutableListOf<String>()
        override fun navigateBack() { shown += "back" }
        override fun getViewModels(): List<BaseViewModel> = listOf(viewModel)
        override fun getNavigator(): TripRequestNavigator = throw UnsupportedOperationException()
        override fun showErrorMessage() { shown += "message" }
        /**
         * Keeps only the text between message=' and the next quote in the error's toString. For
         * example, IllegalStateException("first") is recorded as error:first.
         */
        override fun onErrorEvent(event: UiFailure.ErrorFailure) { shown += "error:" + event.error.toString().substringAfter("message='").substringBefore("'") }
        override fun onErrorCheckResult(errorCheckResult: ErrorResult) { shown += "check:${errorCheckResult.type}" }
    }

    private val viewModel = FailingViewModel()
    /**
     * Every failWith call in a test shares this view, and its list is never reset, so a later call
     * also returns the reactions recorded by earlier calls.
     */
    private val view = RecordingView(viewModel)

    /**
     * The cache is cleared because errors left in it by an earlier test could change which errors
     * this test shows.
     */
    @Before
    fun clearCache() = ErrorEventCache.clearErrors()

    private fun failWith(vararg errors: Exception): List<String> {
        // An unconfined scope starts collecting at once on the calling thread, so the collector is
        // in place before any error is raised.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch {
            viewModel.events.collect { event: ConsumableEvent<*> ->
                ErrorHandlingView.EventHandlingDefaults.handleViewModelEvent(view, viewModel, event)
            }
        }
        errors.forEach { viewModel.run(it) }
        // Running what was posted to the main looper delivers the pending events before the
        // collector is cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling ends this call's collector; the next failWith starts a new one.
        scope.cancel()
        return view.shown
    }

    @Test
    fun errorsAreRoutedByTheirMappedType() {
        assertEquals(listOf("back"), failWith(UserNotAuthenticatedException()))
        // Cleared so that the next error is not compared with the one just handled.
        ErrorEventCache.clearErrors()
        // The leading "back" is the previous call's reaction, still in the shared list; this call
        // adds only the NO_NETWORK check.
        assertEquals(listOf("back", "check:${ErrorType.NO_NETWORK}"), failWith(UnknownHostException("offline")))
    }

    @Test
    fun aRepeatedErrorOfTheSameTypeIsShownOnce() {
        // Both exceptions are IllegalStateExceptions. Only the first one's message is shown, and
        // "second" never reaches the view.
        assertEquals(
            listOf("error:first"),
            failWith(IllegalStateException("first"), IllegalStateException("second")),
        )
    }
}
