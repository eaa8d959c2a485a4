package com.syleto.squirrel.userprofile.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syleto.squirrel.userprofile.BoolResourceIds
import userprofile.databinding.UserPersonalInfoSwitchableMenuEntryBinding

/**
 * An autonomous menu entry using a switch to provide yes/no/flag/toggle info.
 */
class UserPersonalInfoSwitchableMenuEntryWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: UserPersonalInfoSwitchableMenuEntryBinding =
        UserPersonalInfoSwitchableMenuEntryBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Same minimum height and vertical padding resources as the clickable entry.
        minHeight = resources.getDimensionPixelSize(BoolResourceIds.menuEntryMinHeight)
        resources.getDimensionPixelSize(BoolResourceIds.menuEntryVerticalPadding).let {
            setPadding(0, it, 0, it)
        }
    }

    fun bindEntry(title: String?, subtitle: String?, isSwitchedOn: Boolean, onValueChange: (isChecked: Boolean) -> Unit) {
        binding.userPersonalInfoSwitchableMenuEntryTitle.text = title
        binding.userPersonalInfoSwitchableMenuEntryTitle.visibility = if (title.isNullOrBlank()) GONE else VISIBLE
        binding.userPersonalInfoSwitchableMenuEntrySubtitle.text = subtitle
        binding.userPersonalInfoSwitchableMenuEntrySubtitle.visibility = if (subtitle.isNullOrBlank()) GONE else VISIBLE
        // Set before the new listener is attached, so this bind's onValueChange is not called for
        // it; a listener left from an earlier bind is cleared first.
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = isSwitchedOn
        // Fires on user taps and on any later programmatic isChecked change.
        binding.toggle.setOnCheckedChangeListener { _, isChecked -> onValueChange(isChecked) }
    }
}
