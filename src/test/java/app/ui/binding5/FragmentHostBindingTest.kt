/*
 * Checks that inflating the fragment host binding with no parent binds its container and progress
 * views to the ids in ViewIds.
 */
package app.ui.binding5

import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import resources.ViewIds
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentHostBindingTest {

    @Test
    fun companyHostBindsContainerAndProgress() {
        // The single-argument inflate takes no parent.
        val binding = FragmentHostBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

        assertEquals(ViewIds.fragmentHostContainer, binding.fragmentContainer.id)
        assertEquals(ViewIds.fragmentHostProgress, binding.progress.id)
    }
}
