/*
 * Checks that the progress binding's root is its content layout and that its progress bar and
 * message text carry the ids from the feature module's R class.
 */
package app.ui.binding6

import android.view.LayoutInflater
import feature.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgressBindingTest {

    @Test
    fun documentCaptureProgressBindsItsViews() {
        val binding = ProgressBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)

        // The content layout is the root view itself, so both fields hold one object.
        assertSame(binding.root, binding.contentLayout)
        assertEquals(R.id.loadingProgressBar, binding.progressBar.id)
        assertEquals(R.id.loadingMessageText, binding.messageText.id)
    }
}
