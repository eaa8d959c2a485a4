/*
 * Ties a floating action button to a sibling view that uses AnchorBottomSheetBehavior in a
 * CoordinatorLayout. layoutDependsOn makes CoordinatorLayout call onDependentViewChanged whenever
 * that sheet changes. Each call shifts the button vertically and chooses between two button calls
 * based on the sheet's top edge.
 */
package com.syleto.squirrel.base.tripsummary.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior

@Keep
class FabButtonBehavior<V : View>(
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
            // Negated, so a positive k() moves the button up by that many pixels.
            child.translationY = -bottomSheet.k().toFloat()

            // The child must be a FloatingActionButton, or this cast throws. Both branches return
            // true to report that the child changed.
            return with(child as FloatingActionButton) {
                if (dependency.top >= bottomSheet.j()) {
                    t(); true
                } else {
                    m(); true
                }
            }
        }
        return false
    }
}
