/*
 * Shows an image with an optional badge drawable placed on its right edge, centred vertically and
 * lying half outside the view. The badge comes either from a styled attribute at construction or
 * from the badgeDrawable property, and both paths set a dirty flag and invalidate. onDraw rebuilds
 * the view overlay only while that flag is set. onLayout sets the flag again when the bounds
 * change, and it turns off the parent's child clipping so the outer half of the badge stays
 * visible.
 */
package com.syleto.android.ui.badgeimageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.res.ids.AttributeIds
import app.res.ids.DimenIds
import androidx.core.content.ContextCompat

class BadgeImageView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = DimenIds.themeId,
                                               defStyleRes: Int = 0) : AppCompatImageView(context,
        attrs,
        defStyleAttr) {

    var badgeDrawable: Drawable? = null
        set(value) {
            field = value
            overlayDirty = true
            invalidate()
        }

    /**
     * Starts true so that the first draw places a badge supplied through the attributes.
     */
    private var overlayDirty = true

    init {
        applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray = context.obtainStyledAttributes(attrs,
                AttributeIds.backgroundIds,
                defStyleAttr,
                defStyleRes)

        if (typedArray.hasValue(AttributeIds.counter)) {
            val resId = typedArray.getResourceId(AttributeIds.counter, -1)
            // Assigning through the setter also marks the overlay dirty.
            this.badgeDrawable = ContextCompat.getDrawable(context, resId)
        }

        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (overlayDirty) {
            overlayDirty = false
            // Removes the previous badge so that a replaced or cleared drawable is not left on
            // screen.
            overlay.clear()

            // Badge is centred vertically and straddles the view's right edge
            badgeDrawable?.run {
                val halfWidth = intrinsicWidth / 2
                val yCoordinate = (height - intrinsicHeight) / 2
                // For a 40x20 badge in a 100x60 view, halfWidth is 20 and the y coordinate is 20,
                // giving bounds from (80, 20) to (120, 40).
                setBounds(width - halfWidth,
                        yCoordinate,
                        width + halfWidth,
                        intrinsicHeight + yCoordinate)
                overlay.add(this)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) overlayDirty = true
        // The badge is drawn partly outside the view's bounds
        if (parent is ViewGroup) {
            (parent as ViewGroup).clipChildren = false
        }
    }
}
