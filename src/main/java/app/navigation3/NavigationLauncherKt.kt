package app.navigation3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import logging.Logger2

fun Activity.startNavigation(
    result: NavigationUriBuilder.Result,
) {
    // If the deep-link intent throws, the app is opened without data when it has a launch intent.
    // A failure in that fallback is not caught here.
    runCatching {
        startActivity(result.toIntent())
    }.onFailure { t ->
        Logger2.log(t, "Failed to start navigation app: %s", result)
        // Fall back to launching the navigation app directly
        packageManager.getLaunchIntentForPackage(result.packageName)?.let { startActivity(it) }
    }
}

/**
 * Converts java.net.URI to an Android Uri through its string form.
 */
fun NavigationUriBuilder.Result.toIntent(): Intent = Intent(Intent.ACTION_VIEW)
    .setPackage(packageName)
    .setData(Uri.parse(data.toString()))
