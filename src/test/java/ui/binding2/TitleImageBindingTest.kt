/*
 * Inflates TitleImageBinding into an empty ConstraintLayout. It checks that the binding's root is
 * the host itself and that the host gains the title, icon and subtitle with the ids from Ids.
 */
package ui.binding2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.snackbar.Ids
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TitleImageBindingTest {

    @Test
    fun bannerContentMergesIntoTheHostView() {
        val context = RuntimeEnvironment.getApplication()
        val host = ConstraintLayout(context)
        val binding = TitleImageBinding.inflate(LayoutInflater.from(context), host)

        // assertSame requires the very host object, so the layout's views are added to the host
        // instead of under a root of their own.
        assertSame(host, binding.root)
        // Exactly 3 children means the host, empty before, received only the three views and no
        // wrapper.
        assertEquals(3, host.childCount)
        assertEquals(Ids.titleImageTitle, binding.title.id)
        assertEquals(Ids.titleImageIcon, binding.icon.id)
        assertEquals(Ids.titleImageSubtitle, binding.subtitle.id)
    }
}
