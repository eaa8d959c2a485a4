/*
 * Checks that three single-text bindings find their text view: by id in the generated list item,
 * and as the root view itself in the comment and header layouts.
 */
package app.binding.useritem

import android.view.LayoutInflater
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingleTextBindingTest {

    /**
     * A new inflater on each access.
     */
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun requestItemAndDetailTextsBindTheirTextViews() {
        val item = SingleTextBinding.inflate(inflater, null, false)
        assertEquals(R.id.singleText, item.titleText.id)

        val comment = inflater.inflate(R.layout.list_item_trip_request_details_comment, null, false)
        // assertSame shows the whole inflated layout is the text view, with no wrapper around it.
        assertSame(comment, SingleTextBindingImpl(null, comment).titleText)
        val header = inflater.inflate(R.layout.list_item_trip_request_details_header, null, false)
        assertSame(header, SingleTextAltBindingImpl(null, header).titleText)
    }
}
