/*
 * Shows a linked carpool account's grade, rating and identity check. They fill the three text
 * lines of a layout that is inflated into this frame.
 */
package com.syleto.squirrel.userprofile.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.syleto.squirrel.common.model.BlablacarUserInfo
import com.syleto.squirrel.userprofile.LayoutResourceIds
import userprofile.databinding.ProfileStatsBindingBase

/** The linked carpool account's info: grade, rating and whether its identity was checked. */
class BlablaCarInfoViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated with attach set to true, so its views become children of this frame
     * during construction.
     */
    private val binding: ProfileStatsBindingBase = DataBindingUtil.inflate(
        LayoutInflater.from(context), LayoutResourceIds.VIEW_GROUP_BLABLACAR_INFO, this, true
    )

    fun setBlablacarUserInfo(info: BlablacarUserInfo) {
        binding.primaryText.text = info.userGrade?.let { context.getString(it.labelRes) }
        // The rating shows one decimal in the default locale, followed by the count, so rating 4.7
        // with 12 ratings shows "4.7 (12)". Without a rating the line is cleared, and the next
        // line is cleared unless idChecked is exactly true.
        binding.secondaryText.text = if (info.hasRating) "%.1f (%d)".format(info.rating, info.ratingCount) else null
        binding.tertiaryText.text = if (info.idChecked == true) context.getString(com.syleto.squirrel.R.string.profile_identity_verified) else null
    }
}
