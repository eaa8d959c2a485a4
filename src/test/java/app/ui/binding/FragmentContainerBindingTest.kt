/*
 * Checks that the inflated container binding's root is a FragmentContainerView and that the
 * container field refers to that same root view.
 */
package app.ui.binding

import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentContainerBindingTest {

    @Test
    fun photoCheckContainerIsItsOwnRoot() {
        val binding = FragmentContainerBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

        assertTrue(binding.root is FragmentContainerView)
        // The container is the root itself, not a child of it.
        assertSame(binding.root, binding.container)
    }
}
