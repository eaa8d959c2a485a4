/*
 * Serves the windows a page opens by giving each one a new JavaScript-enabled WebView added to the
 * container. Opening another window, or the page closing its window, removes and destroys the
 * current popup. So at most one popup is on screen.
 */
package com.syleto.squirrel.android.authentication.external.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import logging.Logger2

class PopupChromeClient(context: Context, private val container: ViewGroup) : WebChromeClient() {

    /**
     * A fresh popup WebView is handed to each window the page opens; the previous one is destroyed.
     */
    private var webView: WebView = PopupWebView(context)

    private class PopupWebView(context: Context): WebView(context) {
        init {
            settings.javaScriptEnabled = true
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webViewClient = PopupWebViewClient()
        }

        class PopupWebViewClient: WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Let the WebView load every URL itself.
                return false
            }
        }
    }

    fun destroyWebView() {
        // This also runs on the first WebView, which was never added. removeView does nothing for
        // a view that is not a child, and any exception is logged, not rethrown.
        runCatching {
            container.removeView(webView)
            webView.destroy()
        }.onFailure {
            Logger2.error(it, "\uD83D\uDD13 Error while destroying the webview instance")
        }
    }

    override fun onCloseWindow(window: WebView) {
        destroyWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // The old popup is torn down before its replacement is built, so the container holds one
        // popup at a time.
        destroyWebView()
        webView = PopupWebView(view.context)
        container.addView(webView)
        (resultMsg.obj as WebView.WebViewTransport).webView = webView
        // Setting the transport's webView and sending the message gives the new WebView to the
        // opener, which loads the popup's content into it. Returning true tells WebView that a
        // window was created.
        resultMsg.sendToTarget()
        return true
    }
}
