/*
 * Checks that the progress fragment binding binds its progress bar and container ids on inflate.
 * It also checks that binding a root lacking those views throws, naming the missing id.
 */
package app.ui.binding3

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgressFragmentBindingTest {

    /**
     * This is a getter, so the application is fetched on each read rather than at construction.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun quickStartHostBindsProgressAndContainer() {
        val binding = ProgressFragmentBinding.inflate(LayoutInflater.from(context))

        assertEquals(ViewIds.progress_fragment_progress_bar, binding.progressBar.id)
        assertEquals(ViewIds.progress_fragment_container, binding.fragmentContainer.id)
    }

    @Test
    fun bindingARootWithoutTheViewsNamesTheFirstMissingId() {
        val error = assertThrows(NullPointerException::class.java) {
            ProgressFragmentBinding.bind(ConstraintLayout(context))
        }
        // The empty layout lacks both views, and the progress bar's id is the one reported, with
        // its full resource name.
        assertEquals("Missing required view with ID: com.syleto.squirrel:id/progress_fragment_progress_bar", error.message)
    }
}
