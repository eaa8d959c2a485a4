/* Stand-in for the consent SDK's io.didomi.sdk.view.mobile.DidomiToggle view (the three-state toggle of
   the SDK's purpose and vendor rows); the app's copy of the SDK binds it in its layouts. */
package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class DidomiToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
