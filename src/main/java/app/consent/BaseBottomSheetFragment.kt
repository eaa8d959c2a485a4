/*
 * Base class for consent bottom sheets whose look depends on themeConfig. When shouldShowLogo is
 * true, getTheme picks the full-screen sheet theme and onStart stretches the sheet to fill its
 * parent; when it is false, onViewCreated adds top padding instead. onStart runs once the dialog
 * exists, tints its design_bottom_sheet view with themeConfig.textColor, and forces the sheet
 * open.
 */
package app.consent

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Subclasses supply this; getTheme, onStart and onViewCreated all read it, so it must be ready
     * before the dialog is created.
     */
    abstract val themeConfig: ButtonStyler

    override fun getTheme(): Int =
        if (themeConfig.shouldShowLogo) ConsentThemeRes.fullScreenBottomSheetTheme else ConsentThemeRes.bottomSheetTheme

    override fun onStart() {
        super.onStart()

        // Tint the bottom sheet background
        val view = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(themeConfig.textColor))

        // Set bottom sheet size
        if (themeConfig.shouldShowLogo) {
            // The cast assumes the sheet sits in a CoordinatorLayout, which
            // BottomSheetBehavior.from below also requires.
            val params = view.layoutParams as CoordinatorLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val behavior = BottomSheetBehavior.from(view)
        // The sheet opens expanded and is not hideable, so it cannot be swiped away.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setHideable(false)
        behavior.setPeekHeight(5000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!themeConfig.shouldShowLogo) {
            // Add top padding
            view.setPaddingDimens(
                start = 0,
                top = ColorIds.colorOne,
                end = 0,
                bottom = 0,
            )
        }
    }
}
