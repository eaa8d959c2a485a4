/* Stand-in for the consent SDK's io.didomi.sdk.view.mobile.HeaderView (the header bar of the SDK's
   screens); the app's copy of the SDK binds it in its layouts and hands it the logo and the title to show
   (bind): the configured logo when there is one, else the title. */
package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.consent.LogoProvider

open class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val logoView = ImageView(context).apply { visibility = View.GONE }
    private val titleView = TextView(context)

    init {
        addView(logoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the logo the provider gives (a bitmap or a drawable), or the title when there is no logo. */
    internal fun bind(logoProvider: LogoProvider, lifecycleOwner: LifecycleOwner, title: CharSequence?) {
        titleView.text = title
        logoProvider.updateLogo(
            lifecycleOwner,
            { bitmap -> showLogo { logoView.setImageBitmap(bitmap) } },
            { resourceId -> showLogo { logoView.setImageResource(resourceId) } },
            { logoView.visibility = View.GONE; titleView.visibility = View.VISIBLE },
        )
    }

    private fun showLogo(setImage: () -> Unit) {
        setImage()
        logoView.visibility = View.VISIBLE
        titleView.visibility = View.GONE
    }
}
