/* Stand-in for the consent SDK's io.didomi.sdk.purpose.mobile.PurposeSaveView: the footer view of the purposes screen
   (layout consent_purposes, bound by app.consent.PurposesBinding) with an optional description, the save button, which
   the screen enables once the user has changed a choice, and the logo, styled by the SDK theme (app.consent.ButtonStyler)
   that the SDK component injects into it (app.consent.PurposeSaveViewMembersInjector). */
package io.didomi.sdk.purpose.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.ButtonStyler
import com.syleto.squirrel.R
import io.didomi.sdk.Didomi

class PurposeSaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    internal lateinit var themeProvider: ButtonStyler

    private val descriptionText: TextView?
    val saveButton: Button?
    val logoImage: ImageView?

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.consent_purpose_save_view, this, true)
        descriptionText = findViewById<TextView>(R.id.consent_purpose_save_description)
        saveButton = findViewById<Button>(R.id.consent_purpose_save_button)
        logoImage = findViewById<ImageView>(R.id.consent_purpose_save_logo)
        if (!isInEditMode) Didomi.getInstance().componentOrNull?.attachPurposeSaveView(this)
    }

    /** Shows the text above the save button (hidden while blank). */
    fun setDescriptionText(text: String) {
        descriptionText?.text = text
        descriptionText?.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    }

    /** The save button's text and the label it is announced with. */
    fun setSaveButtonLabels(label: String, accessibilityLabel: String) {
        saveButton?.text = label
        saveButton?.contentDescription = accessibilityLabel
    }

    fun enableSaveButton() {
        saveButton?.isEnabled = true
        saveButton?.alpha = 1f
    }

    fun disableSaveButton() {
        saveButton?.isEnabled = false
        saveButton?.alpha = 0.5f
    }
}
