/*
 * Checks that the buttons binding finds its views under the shared view ids, that the layout
 * constants used elsewhere equal the generated R layout ids, and that the divider and price item
 * bindings take the inflated view as their root.
 */
package app.binding.bralanex

import android.view.LayoutInflater
import com.syleto.squirrel.R
import com.syleto.squirrelv2.bralanex.BralaNexViewIds
import com.syleto.squirrelv2.bralanex.LayoutResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripRequestButtonsBindingTest {

    /**
     * A getter, so each use builds a new inflater from the application context.
     */
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun firstUsageButtonsInflateWithTheirViews() {
        val binding = TripRequestButtonsBinding.inflate(inflater)

        // The container is the root view itself, not a child of it.
        assertSame(binding.root, binding.container)
        assertEquals(BralaNexViewIds.actionButton, binding.actionButton.id)
        assertEquals(BralaNexViewIds.buttonsFirstText, binding.firstTextView.id)
        assertEquals(BralaNexViewIds.buttonsIcon, binding.iconView.id)
        assertEquals(BralaNexViewIds.buttonsSecondText, binding.secondTextView.id)
    }

    @Test
    fun layoutIdsWrittenAsNumbersNameTheNewTripRequestLayouts() {
        // Pins the generated id to an exact literal, so any renumbering of layout resources fails
        // here first.
        assertEquals(2131492938, R.layout.activity_new_trip_request)
        assertEquals(LayoutResources.activityBralaNex, R.layout.activity_new_trip_request)
        assertEquals(LayoutResources.dialogReasonsDismissTripRequests, R.layout.dialog_reasons_dismiss_trip_requests)
        assertEquals(LayoutResources.listItemPriceInfo, R.layout.list_item_price_info)
        assertEquals(LayoutResources.listItemUsersConfirmed2, R.layout.list_item_users_confirmed2)
    }

    @Test
    fun dividerAndPriceItemsBindTheirRoots() {
        val divider = inflater.inflate(R.layout.item_trip_request_divider, null, false)
        // The divider layout is bound through a generic frame binding.
        assertSame(divider, FrameLayoutBinding(null, divider).root)
        val price = inflater.inflate(R.layout.list_item_price_info, null, false)
        assertSame(price, ComposeViewBindingImpl(null, price).root)
    }
}
