/*
 * Checks that the host binding, inflated into a parent with attachToParent set, becomes the
 * parent's first child. It also checks that the title, progress bar and container views carry the
 * ids listed in ScreenIds.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import screenres.ScreenIds

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentHostBindingTest {

    @Test
    fun escHostInflatesIntoItsParent() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        // true attaches the root to parent during inflation, so the test needs no addView.
        val binding = FragmentHostBinding.inflate(LayoutInflater.from(context), parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        assertEquals(ScreenIds.hostTitleText, binding.titleText.id)
        assertEquals(ScreenIds.hostProgressBar, binding.progressBar.id)
        assertEquals(ScreenIds.hostContainer, binding.containerView.id)
    }
}
