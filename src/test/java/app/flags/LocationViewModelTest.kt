/*
 * Checks that a LocationViewModel built on a fake repository asks for fixes every five seconds,
 * copies a successful fix's coordinates into its location state, keeps that value when a failure
 * arrives, and stops following the flow once updates are cancelled. The fake records the requested
 * interval and returns one shared flow, so the test drives the view model by emitting into that
 * flow and then running the main looper.
 */
package app.flags

import carpool2.LocationRepository
import com.syleto.location.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationViewModelTest {
    /**
     * With no subscribers, tryEmit succeeds and the last three values stay in the replay cache, so
     * fixes emitted before onRequestLocation still reach the view model.
     */
    private val fixes = MutableSharedFlow<LocationRepository.Result>(replay = 3)
    private var requestedInterval = 0L
    private val repository = object : LocationRepository {
        override fun observeLocation(): Flow<LocationRepository.Result> = fixes

        override fun observeLocationAtInterval(interval: Long): Flow<LocationRepository.Result> {
            requestedInterval = interval
            return fixes
        }
    }

    @Test
    fun liveMapFollowsSuccessfulFixesEveryFiveSecondsUntilCancelled() {
        val viewModel = LocationViewModel(repository)
        fixes.tryEmit(LocationRepository.Result.Success(48.85, 2.35, 12f, false))
        fixes.tryEmit(LocationRepository.Result.Failure)

        viewModel.onRequestLocation()
        // Runs the work queued on the main looper so the collected fixes are in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(5_000L, requestedInterval)
        assertEquals(LatLng(48.85, 2.35), viewModel.location.value)

        viewModel.cancelLocationUpdates()
        // Emitted after cancelling, so location must keep the first fix.
        fixes.tryEmit(LocationRepository.Result.Success(45.76, 4.83, 5f, false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LatLng(48.85, 2.35), viewModel.location.value)
    }
}
