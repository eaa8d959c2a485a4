/*
 * Sets up a radio button used as a reason choice. Its left and right padding come from the shared
 * icon padding, and the top and bottom padding from the XML attributes are kept. Text is centered
 * vertically, the custom button drawable is applied, and the button is made clickable and
 * focusable.
 */
package com.syleto.squirrel.userprofile.ui.accountdelete

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import app.ui.snackbar.CommonIcons
import com.syleto.squirrel.userprofile.DrawableResourceIds

/**
 * Clickable, focusable reason entry of the delete user account screen, using a custom button drawable.
 */
class DeleteUserAccountReasonButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    init {
        resources.getDimensionPixelSize(CommonIcons.horizontalPadding).let {
            setPadding(it, paddingTop, it, paddingBottom)
        }
        gravity = Gravity.CENTER_VERTICAL
        buttonDrawable = ContextCompat.getDrawable(context, DrawableResourceIds.reasonButtonDrawable)
        isClickable = true
        isFocusable = true
    }
}
