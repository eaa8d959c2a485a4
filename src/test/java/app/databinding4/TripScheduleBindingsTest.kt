/*
 * Inflates the simplified trip schedule layout and two search-result layouts, and wraps each in a
 * binding implementation. Each test checks that the binding's fields point at that layout's views.
 * For the schedule, one map pairs each field with its expected id. For the rows, text set through
 * a field is read back through findViewById. The no-result layout yields a binding whose root is
 * the text view itself.
 */
package app.databinding4

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripScheduleBindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun simplifiedScheduleBindsEachViewOfItsLayout() {
        // ConfirmDialogBindingImpl is applied to the simplified trip schedule layout, so all of
        // its fields must resolve there.
        val binding = ConfirmDialogBindingImpl(null, inflate(R.layout.fragment_simplified_trip_schedule))
        // The keys are the view objects themselves. If two fields pointed to one view, the map
        // would keep only the last entry and skip a check.
        val expected = mapOf(binding.priceView to R.id.price, binding.iconView to R.id.icon, binding.nameView to R.id.name,
            binding.dateView to R.id.date, binding.noteView to R.id.note, binding.statusView to R.id.status,
            binding.labelView to R.id.label, binding.amountView to R.id.amount, binding.dividerTop to R.id.divider_top,
            binding.dividerMiddle to R.id.divider_middle, binding.dividerBottom to R.id.divider_bottom,
            binding.confirmButton to R.id.confirm_button, binding.guideline to R.id.guideline)
        expected.forEach { (view, id) -> assertEquals(id, view.id) }
        // Pending right after construction; executePendingBindings runs the first pass and clears
        // the flag.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun searchResultRowsBindTitleSubtitleAndTheNoResultText() {
        // The title field of a list_item_search_result row must be the same view that R.id.title
        // finds.
        val row = ImageTextBindingImpl(null, inflate(R.layout.list_item_search_result))
        row.titleView.text = "Gare de Lyon"
        assertEquals("Gare de Lyon", row.root.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
        assertEquals(R.id.subtitle, row.subtitleView.id)
        val root = inflate(R.layout.adresses_autocomplete_no_result)
        val empty = TextBindingImpl(null, root)
        // The root is the text view itself; its layout tag is cleared and the binding is kept on it.
        assertSame(root, empty.textView)
        assertNull(root.tag)
        assertSame(empty, DataBindingUtil.getBinding<TextBinding>(root))
    }
}
