/*
 * Exercises LoadableLayout directly, with no backend: a Button becomes its content, the layout is
 * measured and laid out at 200 by 100 px, and the loader is read as child 0. The test then calls
 * showLoader and hideLoader. After each call it checks the loader's visibility, the button's text
 * colour and clickability, and the loader's size derived from dimension resources.
 */
package com.syleto.squirrel.android.common.core.android.ui

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadableLayoutTest {

    @Test
    fun loaderHidesTheButtonTextAndBlocksClicksUntilHidden() {
        val context = RuntimeEnvironment.getApplication()
        val layout = LoadableLayout(context)
        val button = Button(context).apply { text = "Send"; setTextColor(Color.BLUE); isClickable = true }
        layout.addView(button, FrameLayout.LayoutParams(200, 100))
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 200, 100)
        // Child 0 is the loader, ahead of the button added above.
        val loader = layout.getChildAt(0)
        assertEquals(View.GONE, loader.visibility)

        layout.showLoader()
        assertEquals(View.VISIBLE, loader.visibility)
        // Transparent text hides the label while the button keeps its place and size.
        assertEquals(Color.TRANSPARENT, button.currentTextColor)
        assertFalse(button.isClickable)
        // The loader is square, sized from the content's smaller side (100 px minus twice the margin).
        val margin = context.resources.getDimensionPixelSize(com.syleto.squirrel.R.dimen.loadable_layout_loader_margin)
        val maxSize = context.resources.getDimensionPixelSize(com.syleto.squirrel.R.dimen.loadable_layout_loader_max_size)
        // The content's smaller side is its 100 px height; for example, a 10 px margin would give
        // min(80, maxSize).
        assertEquals(minOf(100 - 2 * margin, maxSize), loader.layoutParams.height)

        layout.hideLoader()
        assertEquals(View.GONE, loader.visibility)
        // BLUE, the colour set before showLoader, comes back, so the earlier colour is restored
        // rather than a default.
        assertEquals(Color.BLUE, button.currentTextColor)
        assertTrue(button.isClickable)
    }

    @Test
    fun withoutContentTheLoaderStaysHidden() {
        val layout = LoadableLayout(RuntimeEnvironment.getApplication())
        layout.showLoader()
        // Nothing was added as content, so showLoader leaves the loader GONE.
        assertEquals(View.GONE, layout.getChildAt(0).visibility)
    }
}
