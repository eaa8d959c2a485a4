/*
 * Inflates the trip request details sheet, binds it, and checks that the root doubles as
 * container, that each named view carries its summary id, and that a new binding has pending work
 * which executePendingBindings clears.
 */
package app.binding

import android.view.LayoutInflater
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SummaryBindingImplTest {

    @Test
    fun tripSummarySheetBindsItsTextsAndRunsItsPendingPass() {
        // Inflated with no parent and not attached, so the root is the layout's own top view.
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.bottom_sheet_trip_request_details, null, false)
        val binding = SummaryBindingImpl(null, root)

        assertSame(root, binding.root)
        assertSame(root, binding.container)
        assertEquals(R.id.summaryTitle, binding.title.id)
        assertEquals(R.id.summarySubtitle, binding.subtitle.id)
        assertEquals(R.id.summaryPrice, binding.price.id)
        assertEquals(R.id.summaryAction, binding.action.id)
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
