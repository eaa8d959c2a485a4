/*
 * Checks that the awi_shape_type attribute chooses the view's renderer: line gives a LineDrawer,
 * dot gives a DotDrawer, and a view built without attributes has no renderer.
 */
package com.syleto.android.ui.pathshapeview

import indicator.DotDrawer
import indicator.LineDrawer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PathShapeViewTest {

    @Test
    fun shapeTypeAttributePicksTheRenderer() {
        val context = RuntimeEnvironment.getApplication()
        // Builds a view from a Robolectric attribute set that holds only the shape type.
        fun viewWith(type: String) = PathShapeView(context,
            Robolectric.buildAttributeSet().addAttribute(indicator.R.attr.awi_shape_type, type).build())

        assertTrue(viewWith("line").renderer is LineDrawer)
        assertTrue(viewWith("dot").renderer is DotDrawer)
        assertNull(PathShapeView(context).renderer)
    }
}
