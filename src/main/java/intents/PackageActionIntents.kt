package intents

import android.content.Context
import android.content.Intent

/**
 * An intent for a navigation action, resolved only among this app's components.
 */
fun getPackageActionIntent(context: Context, navigationAction: String): Intent =
    Intent(navigationAction).setPackage(context.packageName)
