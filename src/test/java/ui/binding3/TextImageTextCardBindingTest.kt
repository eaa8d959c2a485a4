/*
 * Inflates the server-unreachable list item and binds it with TextImageTextCardBinding. It checks
 * that the title, icon and subtitle properties hold the row_title, row_icon and row_subtitle
 * views.
 */
package ui.binding3

import android.view.LayoutInflater
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextImageTextCardBindingTest {

    @Test
    fun serverUnreachableItemBindsItsRow() {
        // Inflating with a null parent and attach set to false gives the item's unattached root,
        // which is the root the binding is built on.
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.list_item_server_unreachable, null, false)
        val binding = TextImageTextCardBinding(null, root)

        assertEquals(R.id.row_title, binding.titleText.id)
        assertEquals(R.id.row_icon, binding.iconImage.id)
        assertEquals(R.id.row_subtitle, binding.subtitleText.id)
    }
}
