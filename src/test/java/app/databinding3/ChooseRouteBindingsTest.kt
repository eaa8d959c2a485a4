/*
 * Checks that the route-item binding finds each of its views in item_route under the expected ids.
 * Also checks that the ChooseRouteViewIds constants equal the R ids of the choose-route screen.
 * Code that looks views up by those constants therefore reaches the same views the layouts
 * declare.
 */
package app.databinding3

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

import com.syleto.squirrel.chooseroute.ChooseRouteViewIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseRouteBindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun routeItemBindsItsViewsUnderTheFixedIds() {
        // The binding is built on an inflated item_route tree, so each of its fields is found by
        // id in that tree.
        val binding = TextCardBindingImpl(null, inflate(R.layout.item_route))
        binding.titleView.text = "Fastest"
        // The title is checked against a raw integer, unlike the fields below, which use
        // ChooseRouteViewIds constants.
        assertEquals(2131296599, binding.titleView.id)
        assertEquals(ChooseRouteViewIds.viewId12, binding.footerView.id)
        assertEquals(ChooseRouteViewIds.viewId11, binding.subtitleView.id)
        assertEquals(ChooseRouteViewIds.viewId7, binding.iconView.id)
        assertEquals(ChooseRouteViewIds.viewId1, binding.frameLayout.id)
        // Text set through the binding's field is read back by R.id.item_route_title, so both
        // refer to one view.
        assertEquals("Fastest", binding.root.findViewById<android.widget.TextView>(R.id.item_route_title)!!.text.toString())
    }

    @Test
    fun fixedIdsOfTheChooseRouteScreenAreTheLayoutIds() {
        // Each constant must equal its layout id; if a layout id changes, the matching constant
        // must change with it.
        assertEquals(ChooseRouteViewIds.viewId2, R.id.choose_route_confirm_button)
        assertEquals(ChooseRouteViewIds.viewId3, R.id.choose_route_loadable_layout)
        assertEquals(ChooseRouteViewIds.viewId5, R.id.choose_route_content)
        assertEquals(ChooseRouteViewIds.viewId6, R.id.choose_route_guideline)
        assertEquals(ChooseRouteViewIds.viewId8, R.id.choose_route_frame)
        assertEquals(ChooseRouteViewIds.viewId9, R.id.choose_route_recycler_view)
        assertEquals(ChooseRouteViewIds.viewId10, R.id.choose_route_header)
    }
}
