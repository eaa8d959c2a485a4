/*
 * Inflates the list-with-empty-state layout under the app theme with no parent. It checks that the
 * app bar, list, empty text, empty image and content group are bound to the ids in ViewIds.
 */
package app.ui.binding4

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resourceid.ViewIds

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListEmptyBindingTest {

    @Test
    fun chatChannelsListBindsItsToolbarListAndEmptyState() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        // With no parent and attachToParent false, the root stands alone.
        val binding = ListEmptyBinding.inflate(LayoutInflater.from(context), null, false)

        assertEquals(ViewIds.emptyAppBar, binding.appBar.id)
        assertEquals(ViewIds.emptyList, binding.list.id)
        assertEquals(ViewIds.emptyText, binding.emptyText.id)
        assertEquals(ViewIds.emptyImage, binding.emptyImage.id)
        assertEquals(ViewIds.contentGroup, binding.contentGroup.id)
    }
}
