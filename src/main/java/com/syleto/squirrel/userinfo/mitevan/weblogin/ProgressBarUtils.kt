package com.syleto.squirrel.userinfo.mitevan.weblogin

import android.widget.ProgressBar

/** The login screen's page loader: an indeterminate bar. */
object ProgressBarUtils {
    fun prepare(progressBar: ProgressBar) {
        progressBar.isIndeterminate = true
    }
}
