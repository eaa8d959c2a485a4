/* Stand-in for the consent SDK's io.didomi.sdk.purpose.mobile.PurposeSaveView: the footer view of the purposes screen
   that holds its save button, styled by the SDK theme (app.consent.ButtonStyler) that the SDK component injects into it
   (app.consent.PurposeSaveViewMembersInjector). */
package io.didomi.sdk.purpose.mobile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.consent.ButtonStyler
import io.didomi.sdk.Didomi

class PurposeSaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    internal var themeProvider: ButtonStyler? = null

    init {
        if (!isInEditMode) Didomi.getInstance().componentOrNull?.attachPurposeSaveView(this)
    }
}
