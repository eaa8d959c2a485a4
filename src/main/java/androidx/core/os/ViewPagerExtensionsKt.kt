/*
 * Sets up a ViewPager2 so neighboring pages show beside the current one. Clipping is turned off so
 * pages can draw outside the padding, and three pages on each side stay laid out. A page
 * transformer then shifts each page in proportion to its position.
 */
package androidx.core.os

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.configurePageTransform(
    pageMarginPx: Int,
    offsetPx: Int
) {
    clipToPadding = false
    clipChildren = false
    offscreenPageLimit = 3
    setPageTransformer { page, position ->
        applyPageTransform(
            offsetPx = offsetPx,
            pageMarginPx = pageMarginPx,
            pager = this@configurePageTransform,
            page = page,
            position = position
        )
    }
}

private fun applyPageTransform(
    offsetPx: Int,
    pageMarginPx: Int,
    pager: ViewPager2,
    page: View,
    position: Float
) {
    // position is the page's offset from the current page, in pages. With offsetPx 20 and a margin
    // of 16, the factor is -56, so the page at position 1 moves 56 px back toward the center and
    // the page at position -1 moves 56 px forward.
    val rawTransformation = position * -(2 * offsetPx + pageMarginPx)

    if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
        val transformedTranslation =
            if (ViewCompat.getLayoutDirection(pager) == View.LAYOUT_DIRECTION_RTL) -rawTransformation else rawTransformation
        page.translationX = transformedTranslation
    } else {
        page.translationY = rawTransformation
    }
}
