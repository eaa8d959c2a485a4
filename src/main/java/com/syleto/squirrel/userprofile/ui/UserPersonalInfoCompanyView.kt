package com.syleto.squirrel.userprofile.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import model.CompanyStateUiModel
import theme.DirectionIcons

/** The personal information screen's company row: the company's name, verified or with its verify action. */
class UserPersonalInfoCompanyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val entry = UserPersonalInfoClickableMenuEntryWidget(context).also { addView(it) }

    /** No state yet (the company is loading) hides the row. */
    fun bind(state: CompanyStateUiModel?) {
        isVisible = state?.isVisible == true
        if (state == null) return
        entry.bindEntry(
            caption = context.getString(com.syleto.squirrel.R.string.profile_company_title),
            value = state.displayName,
            isRedDotEnabled = false,
            statusDrawableResId = if (state.isVerified) DirectionIcons.verifiedIcon else null,
            actionButtonLabelResId = if (state.showsActionItemIcon) com.syleto.squirrel.R.string.profile_company_verify_button else null,
            onClick = state.onVerifyClick?.takeIf { state.isActionItemEnabled },
        )
    }
}
