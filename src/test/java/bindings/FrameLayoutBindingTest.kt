/*
 * Inflates list_item_grey_separator without a parent and checks that FrameLayoutBinding exposes
 * that same root view as frameLayout and leaves its tag null.
 */
package bindings

import android.view.LayoutInflater
import com.syleto.squirrel.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FrameLayoutBindingTest {

    @Test
    fun greySeparatorBindsItsRootAndClearsTheLayoutTag() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.list_item_grey_separator, null, false)
        val binding = FrameLayoutBinding(null, root)

        assertSame(root, binding.frameLayout)
        assertNull(root.tag)
    }
}
