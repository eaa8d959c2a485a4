/*
 * Shows one profile menu row with a caption, a value, an optional red dot, status icon and action
 * button, and an optional click callback, and can swap its indicators for a loader while work
 * runs. bindEntry sets the content and the visibility of each part. showLoader saves the current
 * visibility and clickability into uiState, then hides the indicators and shows the loader.
 * applyUiState restores from that snapshot and hides the loader. It should only follow a
 * showLoader call, because with no snapshot it hides every indicator and makes the row
 * unclickable.
 */
package com.syleto.squirrel.userprofile.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.syleto.squirrel.userprofile.BoolResourceIds
import userprofile.databinding.UserPersonalInfoClickableMenuEntryBinding

/**
 * An autonomous menu entry that can either perform an action when clicked somewhere,
 * or be associated with a action button sitting next to its edges.
 */
class UserPersonalInfoClickableMenuEntryWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Snapshot of the parts that showLoader hides. The chevron is not stored, because applyUiState
     * derives it from isClickable.
     */
    private data class WidgetUiState(
        val isRedDotVisible: Boolean,
        val isClickable: Boolean,
        val isStatusDrawableVisible: Boolean,
        val isActionButtonVisible: Boolean
    )

    private val binding: UserPersonalInfoClickableMenuEntryBinding =
        UserPersonalInfoClickableMenuEntryBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until the first showLoader call. Each showLoader call overwrites it, and
     * applyUiState never clears it.
     */
    private var uiState: WidgetUiState? = null

    init {
        val outValue = TypedValue()
        // Passing true follows theme references, so resourceId ends up pointing to the theme's
        // selectable background drawable.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        minHeight = resources.getDimensionPixelSize(BoolResourceIds.menuEntryMinHeight)
        // The same padding is applied to the top and bottom, and the horizontal padding is zero.
        resources.getDimensionPixelSize(BoolResourceIds.menuEntryVerticalPadding).let {
            setPadding(0, it, 0, it)
        }
    }

    /**
     * If showLoader runs twice before applyUiState, the second capture records the already hidden
     * state, so the calls should alternate.
     */
    private fun captureUiState() {
        uiState = WidgetUiState(
            binding.userPersonalInfoClickableMenuEntryRedDot.visibility == VISIBLE,
            isClickable,
            binding.userPersonalInfoClickableMenuEntryStatusDrawable.visibility == VISIBLE,
            binding.userPersonalInfoClickableMenuEntryActionBtn.visibility == VISIBLE
        )
    }

    fun showLoader() {
        captureUiState()
        binding.userPersonalInfoClickableMenuEntryRedDot.visibility = GONE
        binding.userPersonalInfoClickableMenuEntryChevron.visibility = GONE
        binding.userPersonalInfoClickableMenuEntryStatusDrawable.visibility = GONE
        binding.userPersonalInfoClickableMenuEntryActionBtn.visibility = GONE
        // The click listener stays attached, but clicks are not delivered while the row is not
        // clickable.
        isClickable = false
        binding.userPersonalInfoClickableMenuEntryLoader.visibility = VISIBLE
    }

    fun bindEntry(
        caption: String?,
        value: String?,
        isRedDotEnabled: Boolean,
        @DrawableRes statusDrawableResId: Int?,
        @StringRes actionButtonLabelResId: Int?,
        onClick: (() -> Unit)?
    ) {
        binding.userPersonalInfoClickableMenuEntryCaption.text = caption
        // A blank caption such as "  " is still set as the text, but its view is hidden.
        binding.userPersonalInfoClickableMenuEntryCaption.visibility = if (caption.isNullOrBlank()) GONE else VISIBLE
        binding.userPersonalInfoClickableMenuEntryValue.text = value
        binding.userPersonalInfoClickableMenuEntryValue.visibility = if (value.isNullOrBlank()) GONE else VISIBLE
        binding.userPersonalInfoClickableMenuEntryRedDot.visibility = if (isRedDotEnabled) VISIBLE else GONE
        binding.userPersonalInfoClickableMenuEntryStatusDrawable.visibility =
            if (statusDrawableResId != null) VISIBLE else GONE
        statusDrawableResId?.let {
            // If getDrawable returns null, the previously shown image stays in the view.
            context.getDrawable(it)?.let { drawable ->
                binding.userPersonalInfoClickableMenuEntryStatusDrawable.setImageDrawable(drawable)
            }
        }
        binding.userPersonalInfoClickableMenuEntryActionBtn.visibility =
            if (actionButtonLabelResId != null) VISIBLE else GONE
        actionButtonLabelResId?.let { binding.userPersonalInfoClickableMenuEntryActionBtn.setText(it) }

        // setOnClickListener makes the view clickable, so the next line must come after it. With a
        // null onClick, an earlier listener stays attached but does not fire once isClickable is
        // false.
        onClick?.let { capturedCallback -> setOnClickListener { capturedCallback() } }
        isClickable = onClick != null

        // INVISIBLE, unlike GONE, keeps the chevron's space in the layout.
        binding.userPersonalInfoClickableMenuEntryChevron.visibility = if (onClick != null) VISIBLE else INVISIBLE
    }

    fun applyUiState() {
        // With a null snapshot, every flag below evaluates to false: the chevron is invisible and
        // the other parts are gone.
        val capturedUiState = uiState
        binding.userPersonalInfoClickableMenuEntryRedDot.visibility =
            if (capturedUiState?.isRedDotVisible == true) VISIBLE else GONE
        binding.userPersonalInfoClickableMenuEntryChevron.visibility =
            if (capturedUiState?.isClickable == true) VISIBLE else INVISIBLE
        binding.userPersonalInfoClickableMenuEntryStatusDrawable.visibility =
            if (capturedUiState?.isStatusDrawableVisible == true) VISIBLE else GONE
        binding.userPersonalInfoClickableMenuEntryActionBtn.visibility =
            if (capturedUiState?.isActionButtonVisible == true) VISIBLE else GONE
        isClickable = capturedUiState?.isClickable ?: false
        binding.userPersonalInfoClickableMenuEntryLoader.visibility = GONE
    }
}
