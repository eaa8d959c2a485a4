package com.syleto.squirrel.common

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a help centre article (a URL of the service config's app URLs) in the browser.
 */
object ZendeskHelper {

    @JvmStatic
    fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
