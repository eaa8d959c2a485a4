/*
 * Decorates a vendor list in three ways: it reserves space under rows of the footer view type,
 * paints a divider there in onDraw, and in onDrawOver draws a separately inflated footer row
 * pinned at the top with a divider under it. Resources, paint and holder are created lazily on
 * first use. Both the matched view type and whether the pinned footer appears follow the model's
 * hasMultipleSelectableVendors flag. setFirstDraw(true) makes the next pinned draw rebind the
 * holder.
 */
package app.consent

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider under the footer row and, when several vendors are selectable, pins a copy of the
 * all-partners footer row over the top of the list.
 */
internal class SectionDividerDecoration(
    recyclerView: RecyclerView,
    model: VendorPreferencesViewModel,
    private val themeProvider: ButtonStyler,
    private val listener: VendorListAdapter2.VendorListListener
): RecyclerView.ItemDecoration() {

    private val footerTop by lazy { recyclerView.resources.getDimension(ColorIds.colorFourteen) }

    /**
     * True when multiple vendors cannot be selected; the pinned footer and its divider are drawn
     * only when it is false.
     */
    private val dividerEnabled by lazy { !model.hasMultipleSelectableVendors }

    private val footerHolder by lazy {

        // One holder is reused for every pinned draw. It is never attached to the RecyclerView, so
        // onDrawOver measures, lays out and draws it by hand.
        ConsentToggleViewHolder(
            FooterItemBinding.inflate(
                LayoutInflater.from(recyclerView.context),
                recyclerView,
                false
            ),
            model,
            themeProvider,
            listener
        )
    }

    /**
     * Compared with each row's itemViewType in getItemOffsets and onDraw: 2 when several vendors
     * are selectable, otherwise 1.
     */
    private val footerViewType by lazy {
        if (model.hasMultipleSelectableVendors) {
            2
        } else {
            1
        }
    }

    private val dividerPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(
                recyclerView.context,
                if (themeProvider.isLightColorMissing) {
                    DimenIds.dimenTwo
                } else {
                    DimenIds.dimenFour
                }
            )
        }

    }

    private val endPadding by lazy { recyclerView.resources.getDimensionPixelSize(ColorIds.colorThirteen) }

    private val dividerHeight by lazy { recyclerView.resources.getDimension(ColorIds.colorFifteen) }

    /**
     * Margin that centers content of a fixed width on wider screens. A 1080 px screen with 800 px
     * content gives 140 px; a screen no wider than the content gives 0.
     */
    private val sideMargin by lazy {
        val contentWidth = recyclerView.resources.getDimensionPixelSize(ColorIds.colorTwo)
        val totalWidth = recyclerView.resources.displayMetrics.widthPixels
        if (totalWidth > contentWidth) {
            (totalWidth - contentWidth) / 2
        } else {
            0
        }
    }

    private val spacingBelow by lazy { recyclerView.resources.getDimension(ColorIds.colorSixteen) }

    private val dividerInset by lazy { recyclerView.resources.getDimension(ColorIds.colorSeventeen) }

    private var firstDraw = true

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val holder = parent.getChildViewHolder(view)
        if (holder.itemViewType == footerViewType) {
            // The bottom offset makes room for the divider that onDraw paints at view.bottom. The
            // float sum is truncated, so 2.5 + 16.0 gives 18.
            outRect.set(0, 0, 0, (dividerHeight + spacingBelow).toInt())
        }
    }

    fun setFirstDraw(value: Boolean) {
        firstDraw = value
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        if (parent.adapter == null) {
            return
        }
        // getChildAt returns null past the attached children, which ends the loop early. Only the
        // first matching row gets a divider.
        for (index in 0 until parent.adapter!!.itemCount) {
            val view = parent.getChildAt(index) ?: break
            val holder = parent.getChildViewHolder(view)
            if (holder.itemViewType == footerViewType) {
                canvas.drawRect(
                    sideMargin + dividerInset,
                    view.bottom.toFloat(),
                    sideMargin + view.width - dividerInset,
                    view.bottom + dividerHeight,
                    dividerPaint
                )
                break
            }
        }
    }

    // Draws the footer holder pinned at the top of the list, with a divider below it.
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // Runs only when several vendors are selectable, at least one row is attached and the
        // first attached row is not a VendorsSectionViewHolder.
        if (!dividerEnabled && parent.childCount > 0 && parent.getChildViewHolder(parent.getChildAt(0)) !is VendorsSectionViewHolder) {
            var drewDivider = false
            // The same holder is measured and drawn once per attached child, always at the top
            // from 0 to footerTop and sized from that child. The divider is drawn only on the
            // first pass.
            parent.children.forEach { child ->
                footerHolder.also {
                    if (firstDraw) {
                        // Binds once, until setFirstDraw(true) resets the flag.
                        it.bind(true)
                        firstDraw = false
                    }

                    val childView = it.itemView
                    childView.measure(
                        View.MeasureSpec.makeMeasureSpec(child.measuredWidth + sideMargin, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(child.measuredHeight, View.MeasureSpec.UNSPECIFIED),
                    )
                    // The width runs to child.right plus two side margins minus endPadding. The
                    // padding set below then insets the content by sideMargin on the left.
                    childView.layout(child.left, 0, child.right + sideMargin * 2 - endPadding, footerTop.toInt())

                    childView.setPadding(sideMargin, 0, endPadding, 0)

                    childView.draw(canvas)

                    if (!drewDivider) {
                        canvas.drawRect(
                            sideMargin + dividerInset,
                            footerTop,
                            sideMargin + child.width - dividerInset,
                            footerTop + dividerHeight,
                            dividerPaint
                        )
                        drewDivider = true
                    }
                }
            }
        }
    }
}
