/*
 * Shows the provider's logo in this ImageView as a bitmap or resource, or hides the view when
 * there is no logo.
 */
package app.consent

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner

internal fun ImageView.bindLogo(
    lifecycleOwner: LifecycleOwner,
    logoProvider: LogoProvider,
) = logoProvider.updateLogo(lifecycleOwner,
    onBitmap = { setImageBitmap(it) },
    onResource = { setImageResource(it) },
    onNoLogo = { setVisibility(View.GONE) },
)
