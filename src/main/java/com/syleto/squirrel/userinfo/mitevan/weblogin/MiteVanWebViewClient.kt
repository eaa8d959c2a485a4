package com.syleto.squirrel.userinfo.mitevan.weblogin

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Watches the login page's redirects: one whose query carries [accessTokenKey] ends the login with
 * its tokens; one carrying an error ends it as cancelled. Other pages load as usual.
 */
class MiteVanWebViewClient(
    private val accessTokenKey: String,
    private val callback: MiteVanWebLoginCallback,
) : WebViewClient() {

    private var done = false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (done) return
        val uri = Uri.parse(url)
        if (uri.isOpaque) return
        val accessToken = uri.getQueryParameter(accessTokenKey)
        when {
            !accessToken.isNullOrEmpty() -> {
                done = true
                callback.onTokenReceived(
                    MiteVanWebLoginToken(
                        accessToken = accessToken,
                        userId = uri.getQueryParameter("user_id").orEmpty(),
                        refreshToken = uri.getQueryParameter("refresh_token").orEmpty(),
                    )
                )
            }
            uri.getQueryParameter("error") != null -> {
                done = true
                callback.onLoginCancelled()
            }
        }
    }
}
