/*
 * Runs a web login inside a WebView and returns the outcome to the calling activity. onCreate
 * first sets a cancelled result, so leaving the screen without a successful login reports
 * RESULT_CANCELED. onBindingCreated then reads the token and URL extras, wires the WebView
 * clients, wipes stored web data and loads the page. Tokens reported through onTokenReceived go to
 * presenter2. onLoginSuccess finishes with an OK result carrying the user and access token, and
 * onLoginCancelled finishes with a cancelled one.
 */
package com.syleto.squirrel.userinfo.mitevan.weblogin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.databinding.ViewDataBinding
import app.resources.MiteVanLayoutIds
import com.syleto.squirrel.android.authentication.external.ui.PopupChromeClient
import com.syleto.squirrel.common.model.BlablacarUser
import com.syleto.squirrelv2.exception.UIDataNullException
import ui.binding.WebViewBinding

class MiteVanWebLoginActivity :
    MiteVanWebLoginBaseActivity<MiteVanWebLoginPresenter>(), MiteVanWebLoginView,
    MiteVanWebLoginCallback {

    /**
     * Assigned in onBindingCreated and used in onDestroy, so the binding must have been created
     * before the activity is destroyed.
     */
    private lateinit var chromeClient: PopupChromeClient

    /**
     * JavaScript, script-opened windows and multiple windows are enabled for the login page. The
     * chrome client also receives binding.topContainer.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding?) {
        super.onBindingCreated(savedInstanceState, bind)

        ProgressBarUtils.prepare(binding.progressBar)

        // A missing token or URL extra throws UIDataNullException named after the missing key.
        val accessToken = intent.getStringExtra("extra_access_token_key")
            ?: throw UIDataNullException("extra_access_token_key")

        binding.webView.run {
            webViewClient = MiteVanWebViewClient(accessToken, this@MiteVanWebLoginActivity)
            chromeClient = PopupChromeClient(this@MiteVanWebLoginActivity, binding.topContainer)
            webChromeClient = chromeClient
            settings.run {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
            }
        }
        // Cookies, cache, history and form data are wiped before the first load, so no earlier web
        // session carries into this login.
        clearWebViewData()
        binding.webView.loadUrl(
            intent.getStringExtra("extra_url") ?: throw UIDataNullException("extra_url")
        )
    }

    private fun clearWebViewData() {
        binding.webView.run {
            clearHistory()
            clearFormData()
            clearCache(true)
        }
        clearCookies()
    }

    private fun clearCookies() {
        CookieManager.getInstance().run {
            // The null callback means removal runs without a completion notice. flush then writes
            // the cleared cookie store to storage.
            removeAllCookies(null)
            flush()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideSystemUi()
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Web data is wiped again on destroy so this session's cookies and cache do not outlive
        // the screen. After that, the chrome client's WebView is destroyed.
        clearWebViewData()
        chromeClient.destroyWebView()
    }

    override fun onTokenReceived(token: MiteVanWebLoginToken) {
        presenter2.loginWithToken(token)
    }

    override fun onLoginSuccess(accessToken: String, blablacarUser: BlablacarUser) {
        val resultIntent = Intent().apply {
            putExtra("extra_blablacar_user", blablacarUser)
            putExtra("extra_blablacar_access_token", accessToken)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onLoginCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun getBinding(): WebViewBinding = super.getBinding() as WebViewBinding

    override fun getLayoutId(): Int = MiteVanLayoutIds.ACTIVITY_MITEVAN

    /**
     * The bottom container is visible only while loading; hideLoading sets it back to GONE.
     */
    override fun showLoading() {
        super.showLoading()
        binding.bottomContainer.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        super.hideLoading()
        binding.bottomContainer.visibility = View.GONE
    }
}
