/*
 * Opens URLs in a Custom Tab whose toolbar takes a theme color and which uses the app's fragment
 * animations. openCustomTab builds the intent with buildCustomTabsIntent, logs, and launches it.
 * Any throwable from building or launching is logged and passed to onError, which by default shows
 * a short toast through onCustomTabLaunchError. The Fragment overload forwards to the Context
 * version only while the fragment has a context.
 */
package androidx.core.os

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import logging.Logger2
import app.quickstart.common.ExtraResourceIds

fun onCustomTabLaunchError(context: Context) {
    showLaunchErrorToast(context)
}

fun Context.buildCustomTabsIntent(
    url: String,
    @AttrRes toolbarBarColorAttrId: Int
): CustomTabsIntent {
    val customTabsIntent = CustomTabsIntent.Builder().apply {
        // This shows the page title in the tab's toolbar.
        setShowTitle(true)
        // getThemeColor throws when the attribute is missing. Inside openCustomTab, that lands in
        // the failure path.
        setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(getThemeColor(toolbarBarColorAttrId))
                .build()
        )
        // These play when the tab opens: the tab enters with enterAnimation while the calling
        // screen stays put.
        setStartAnimations(
            this@buildCustomTabsIntent,
            FragmentAnimations.enterAnimation, // Entering animation
            FragmentAnimations.stayAnimation // Exiting animation
        )
        // These play when the tab closes: the app's screen stays put while the tab leaves with
        // exitAnimation.
        setExitAnimations(
            this@buildCustomTabsIntent,
            FragmentAnimations.stayAnimation, // Entering animation
            FragmentAnimations.exitAnimation // Exiting animation
        )
    }.build()

    customTabsIntent.intent.data = Uri.parse(url)
    // FLAG_ACTIVITY_CLEAR_TOP goes on the intent that launchUrl starts.
    customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    return customTabsIntent
}

fun Context.openCustomTab(
    url: String,
    @AttrRes toolbarBarColorAttrId: Int = android.R.attr.colorPrimary,
    onError: (Context) -> Unit = ::onCustomTabLaunchError
) {
    // runCatching keeps every failure from building or launching inside this function, so callers
    // only see the onError callback.
    runCatching {
        buildCustomTabsIntent(url, toolbarBarColorAttrId).also {
            Logger2.info("Opening URL `%s` with CustomTabsIntent", url)
        }.launchUrl(this, Uri.parse(url))
    }.onFailure {
        Logger2.error(it, "Cannot open URL with CustomTabsIntent `%s`", url)
        onError(this)
    }
}

/**
 * When the fragment has no context, this does nothing and evaluates to Unit.
 */
fun Fragment.openCustomTab(
    url: String,
    @AttrRes toolbarBarColorAttrId: Int = android.R.attr.colorPrimary,
    onError: (Context) -> Unit = ::onCustomTabLaunchError
) = context?.openCustomTab(
    url,
    toolbarBarColorAttrId,
    onError
) ?: Unit

private fun showLaunchErrorToast(context: Context) {
    // The toast text comes from ExtraResourceIds.customTabLaunchError.
    Toast.makeText(context, ExtraResourceIds.customTabLaunchError, Toast.LENGTH_SHORT).show()
}
