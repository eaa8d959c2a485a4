package androidx.core.os

import model.ButtonSpec
import android.net.Uri
import android.widget.ImageView

/**
 * For links, the placeholder, fallback and error images are set only when non-null.
 */
fun ImageView.loadImageResource(resource: ButtonSpec) {
    when (resource) {
        is ButtonSpec.ButtonLink -> I3.a_2.a(context).c(
            U3.h_2.a_2(context)
                .d(data = Uri.parse(resource.url))
                .u(this)
                .apply {
                    c(resource.crossfade)
                    resource.placeholderRes?.also { k(it) }
                    resource.fallbackRes?.also { g(it) }
                    resource.errorRes?.also { f(it) }
                }
                .a()
        )

        is ButtonSpec.ButtonKind -> {
            // Z3.l_2.a is called on this view before the drawable resource is set.
            Z3.l_2.a(this)
            setImageResource(resource.drawableRes)
        }
    }
}
