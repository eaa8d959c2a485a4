package widget

import android.content.Context
import androidx.annotation.ColorInt
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * A list divider of the given colour between the rows, and after the last row only when
 * drawAfterLastItem is set.
 */
class DividerItemDecoration(
    context: Context,
    orientation: Int,
    @ColorInt dividerColor: Int,
    drawAfterLastItem: Boolean,
) : MaterialDividerItemDecoration(context, orientation) {
    init {
        this.dividerColor = dividerColor
        isLastItemDecorated = drawAfterLastItem
    }
}
