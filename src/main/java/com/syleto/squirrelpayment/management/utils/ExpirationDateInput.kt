/*
 * Wraps an expiration date field's text and focus state as an InputField whose validator is the
 * monthYearValidator from the AppComponent found through the context.
 */
package com.syleto.squirrelpayment.management.utils

import android.content.Context
import com.syleto.squirrel.common.di.AppComponent
import com.syleto.squirrel.common.ui.validation.InputField
import com.syleto.squirrel.common.ui.validation.InputValidator

data class ExpirationDateInput(
    private val context: Context,
    override val text: String,
    override val hasFocus: Boolean
) : InputField {
    /**
     * Being a getter, each access fetches the validator again rather than keeping one.
     */
    override val validator: InputValidator
        get() = AppComponent.Finder.obtain(context).monthYearValidator()
}
