package com.syleto.squirrel.common

import android.content.Context
import androidx.core.os.openCustomTab

/**
 * Opens a web page in a custom tab (the project's openCustomTab; a failure is logged and reported by it).
 */
object UrlLauncher {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.openCustomTab(url)
    }
}
