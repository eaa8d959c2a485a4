/*
 * Binds the vendors header of the preferences list: a title, a privacy-policy description, and an
 * info button whose taps go to the listener's footer action. Child views are looked up lazily the
 * first time each one is used.
 */
package app.consent

import android.view.View
import androidx.core.view.ViewCompat
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible

internal class VendorsSectionViewHolder(
    binding: VendorsBinding,
    model: VendorPreferencesViewModel,
    themeProvider: ButtonStyler,
    listener: VendorListAdapter2.VendorListListener,
) : BaseConsentViewHolder(binding, model, themeProvider, listener) {

    /**
     * requireViewById throws if the item layout lacks the id, so a wrong layout fails on first
     * access.
     */
    private val vendorsTitleView: TextView by lazy { ViewCompat.requireViewById<TextView>(itemView, ViewIds.vendorsTitle) }
    private val vendorsTextView: TextView by lazy { ViewCompat.requireViewById<TextView>(itemView, ViewIds.vendorsText) }
    private val userInfoButton: ImageButton by lazy { ViewCompat.requireViewById<ImageButton>(itemView, ViewIds.userInfoButton) }

    fun bindVendors() {
        vendorsTitleView.run {
            enableAccessibilityFocus()
            applyTextStyle(TextRole.PREFERENCES_TITLE, themeProvider)
            text = model.labels.selectPartners
            // A null or blank label hides the view, which then takes no space; the description
            // below follows the same rule.
            isVisible = !text.isNullOrBlank()
        }

        vendorsTextView.run {
            applyTextStyle(TextRole.PREFERENCES_DESCRIPTION, themeProvider)
            text = model.labels.privacyPolicyLink?.applyListMargins(themeProvider.tertiaryFontSize)
            isVisible = !text.isNullOrBlank()
        }

        userInfoButton.run {
            applyAccessibility(model.labels.userInformation)
            tintImage(themeProvider.lightTextColor)
            setOnClickListener(::onUserInfoClick)
        }

        itemView.clearAccessibilityDescription()
    }

    private fun onUserInfoClick(view: View) {
        listener.onFooterAction()
    }

    companion object
}
