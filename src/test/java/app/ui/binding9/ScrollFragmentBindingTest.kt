/*
 * Checks that the scroll fragment binding binds its scroll view, fragment container and progress
 * bar to the ids in ViewIds.
 */
package app.ui.binding9

import android.view.LayoutInflater
import app.ids2.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScrollFragmentBindingTest {

    @Test
    fun signInHostBindsScrollAndContainer() {
        // Inflated from the bare application context with no parent.
        val binding = ScrollFragmentBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

        assertEquals(ViewIds.scrollFragmentScrollView, binding.scrollView.id)
        assertEquals(ViewIds.scrollFragmentContainer, binding.fragmentContainer.id)
        assertEquals(ViewIds.scrollFragmentProgressBar, binding.progressBar.id)
    }
}
