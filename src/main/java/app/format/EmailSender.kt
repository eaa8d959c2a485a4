package app.format

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.core.util.Pair

/**
 * Theme attribute lookups of the map renderers.
 */
object EmailSender {
    /**
     * Opens the mail app on a message to [destination]; with a [chooserTitle] the user picks the app.
     * Without an activity nothing is opened.
     */
    @JvmStatic
    fun send(activity: Activity?, destination: String, subject: String, body: String, chooserTitle: String?) {
        activity ?: return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(destination))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        try {
            activity.startActivity(if (chooserTitle == null) intent else Intent.createChooser(intent, chooserTitle))
        } catch (e: ActivityNotFoundException) {
            // No mail app is installed: nothing is opened.
        }
    }

    /** Opens the app [packageName] when it is installed, else its store page. */
    @JvmStatic
    fun openApp(activity: Activity, packageName: String) {
        activity.packageManager.getLaunchIntentForPackage(packageName)?.let { activity.startActivity(it) }
            ?: openAppPage(activity, packageName)
    }

    /**
     * Opens the store page of the app [packageName]: the store app, or its web page where no store app is installed.
     */
    @JvmStatic
    fun openAppPage(activity: Activity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * first tells whether the theme of themeRes sets attrRes; second is its resource id.
     */
    @JvmStatic
    fun resolveResource(context: Context, themeRes: Int, attrRes: Int): Pair<Boolean, Int> {
        val outValue = TypedValue()
        val themed = android.view.ContextThemeWrapper(context, themeRes)
        val success = themed.theme.resolveAttribute(attrRes, outValue, true)
        return Pair.create(success, outValue.resourceId)
    }

    /**
     * The colour the context's theme sets for attrRes.
     */
    @JvmStatic
    fun resolveColor(context: Context, attrRes: Int): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(attrRes, outValue, true)
        return outValue.data
    }
}
