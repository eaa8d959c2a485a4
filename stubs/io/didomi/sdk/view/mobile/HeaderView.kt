/* Stand-in for the consent SDK's io.didomi.sdk.view.mobile.HeaderView (the header bar of the SDK's
   screens); the app's copy of the SDK binds it in its layouts. */
package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs)
