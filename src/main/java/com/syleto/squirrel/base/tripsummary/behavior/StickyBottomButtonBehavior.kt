/*
 * Keeps a bottom button tied to a sibling that uses AnchorBottomSheetBehavior in a
 * CoordinatorLayout. It moves the button down by an amount taken from the sheet's k(), the
 * button's height and both top edges. Any other dependency is ignored.
 */
package com.syleto.squirrel.base.tripsummary.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import kotlin.math.max

@Keep
class StickyBottomButtonBehavior<V : View>(
    context: Context,
    attrs: AttributeSet
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    private fun isBottomSheet(view: View): Boolean {
        val params = view.layoutParams
        return params is CoordinatorLayout.LayoutParams && params.behavior is AnchorBottomSheetBehavior<*>
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean =
        isBottomSheet(dependency)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (isBottomSheet(dependency)) {
            val params = dependency.layoutParams as CoordinatorLayout.LayoutParams
            val bottomSheet = params.behavior as AnchorBottomSheetBehavior<*>
            val overlap = bottomSheet.k() - child.height
            val y = child.top - dependency.top - overlap

            // Clamped at zero, so the button never rises above its laid-out position. Example:
            // k()=200 and height=50 give overlap 150. child.top=1000 and dependency.top=900 give
            // y=-50, so translationY=100. With dependency.top=700, y=150, and 50-150 clamps to 0.
            child.translationY = max(0f, child.height - y.toFloat())
            return true
        }
        return false
    }
}
