/*
 * Forwards WebView page starts, and load errors of the main frame, to the two callbacks given at
 * construction.
 */
package com.syleto.squirrel.android.authentication.external.ui

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CallbackWebViewClient(
    private val onPageStarted: (url: String) -> Unit,
    private val onError: (errorCode: Int) -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        onPageStarted.invoke(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)

        // Failures of subresources such as images or scripts are ignored. Only a failure of the
        // page itself reaches onError with its error code.
        if (request.isForMainFrame) {
            onError.invoke(error.errorCode)
        }
    }
}
