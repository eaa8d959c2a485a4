/*
 * Moves a FloatingActionButton in step with a sibling that uses AnchorBottomSheetBehavior inside a
 * CoordinatorLayout. It also switches the button between t() and m() depending on location
 * permission and the sheet's position.
 */
package com.syleto.squirrel.base.tripsummary.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import app.permission2.Permission
import app.permission2.PermissionChecks

@Keep
class FabButtonBehaviorDependingOnLocationPermission<V : View>(val context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    private fun isBottomSheet(view: View): Boolean {
        return (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is AnchorBottomSheetBehavior<*>
    }

    /**
     * Declaring the sheet as a dependency makes CoordinatorLayout call onDependentViewChanged
     * whenever that sheet moves or resizes.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return isBottomSheet(dependency)
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return if (isBottomSheet(dependency)) {
            val behavior =
                (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior as AnchorBottomSheetBehavior<*>

            // The offset is the negation of k(), so a k() of 120 shifts the button up by 120.
            child.translationY = -(behavior.k().toFloat())

            // t() is called only when location permission is granted and the sheet's top is at or
            // below j(); otherwise m() is called.
            if (PermissionChecks.isGranted(context, Permission.Location) && dependency.top >= behavior.j()) {
                (child as FloatingActionButton).t()
            } else {
                (child as FloatingActionButton).m()
            }

            // Returning true tells the parent that the child's position changed.
            true
        } else {
            false
        }
    }
}
