/*
 * Shows a web sign-in page in a WebView and turns its outcome into an activity result. onCreate
 * sets up the WebView with a callback client and a popup chrome client, wipes stored web data, and
 * then, while started, collects two view-model flows. The page-URL flow switches between loader
 * and WebView and loads the URL, and the result flow finishes the activity. Each page start hands
 * that URL's cookie string to the view model. The activity ends with RESULT_CANCELED from the
 * toolbar, RESULT_FIRST_USER on load or result errors, and RESULT_OK with a token intent on
 * success.
 */
package com.syleto.squirrel.android.authentication.external.ui

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mitevan.auth.WebAuthenticationContract
import databinding.ActivityWebBlablaconnectAuthenticationBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import app.auth.model.AuthenticationResult as BlaBlaConnectWebAuthenticationResultUiState
import app.auth.model.WebPageUrlState as BlaBlaConnectWebPageInitializationUiState
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.auth.idfm.WebMiteVanAuthenticationViewModel

/**
 * Custom [androidx.activity.ComponentActivity] displaying a [android.webkit.WebView] that displays
 * the sign in/up page. It's expected to be started with [WebAuthenticationContract], and
 * then it returns the generated API `Access Token` after the user correctly logged in/up.
 *
 * The most important component of this Activity is the [viewModel] that drives the state of this screen.
 * See [webPageUrlState] and [result].
 *
 */
internal class WebMiteVanAuthenticationActivity : WebAuthenticationBaseActivity() {

    //region Dependency Injection, Member Declarations
    @Inject
    lateinit var cookieManager: CookieManager

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * viewModels() scopes the view model to this activity, so its state outlives configuration
     * changes.
     */
    private val viewModel: WebMiteVanAuthenticationViewModel by viewModels()
    /**
     * Stays null until onCreate; onDestroy needs it to tear down any popup WebView.
     */
    private var chromeClient: PopupChromeClient? = null

    /**
     * The binding is inflated once, on first access, which is setContentView in onCreate, so every
     * other use must come after that.
     */
    private val binding: ActivityWebBlablaconnectAuthenticationBinding by lazy {
        ActivityWebBlablaconnectAuthenticationBinding.inflate(layoutInflater)
    }
    //endregion

    //region Private Methods
    private fun clearCookies() {
        // Clear all the cookies
        cookieManager.removeAllCookies(null)
        // Save changes
        cookieManager.flush()
    }

    /**
     * Clears history, form data, the cache including disk files (true), then all cookies, so the
     * page starts with no stored web state.
     */
    private fun clearWebViewData() = with(binding.miteVanWebAuthenticationWebview) {
        clearHistory()
        clearFormData()
        clearCache(true)
        clearCookies()
    }

    private fun cancelAuthentication() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun failAuthentication() {
        // A code distinct from RESULT_CANCELED lets the caller tell a failure apart from the user
        // backing out.
        setResult(RESULT_FIRST_USER)
        finish()
    }

    private fun finishWithToken(accessToken: String) {
        // The token is packed by the contract's own helper, so the caller reads it back through
        // the same contract.
        setResult(RESULT_OK, WebAuthenticationContract.createAccessTokenIntent(accessToken))
        finish()
    }

    private fun onPageLoadingError(errorCode: Int) {
        Logger.log("🔓 WebView's page loading failed with error code `%s`", errorCode)
        failAuthentication()
    }

    private fun onPageStarted(url: String) {
        // getCookie gives all cookies for the URL as one string, or null when there are none, and
        // it is passed on unchanged.
        val cookie = cookieManager.getCookie(url)
        viewModel.onCookiesAvailable(cookie)
    }

    private fun onResultStateChange(state: BlaBlaConnectWebAuthenticationResultUiState) {
        when (state) {
            is BlaBlaConnectWebAuthenticationResultUiState.Error -> failAuthentication()
            is BlaBlaConnectWebAuthenticationResultUiState.Ignored -> {
                // Nothing to do until a final result arrives
            }
            is BlaBlaConnectWebAuthenticationResultUiState.Success -> finishWithToken(state.accessToken)
        }
    }

    /**
     * The Error state only shows a message and leaves the loader and WebView visibility as they
     * were.
     */
    private fun onStateChange(state: BlaBlaConnectWebPageInitializationUiState) {
        when (state) {
            is BlaBlaConnectWebPageInitializationUiState.Loading -> {
                binding.miteVanWebAuthenticationLoader.showView()
                binding.miteVanWebAuthenticationWebview.hideGone()
            }
            is BlaBlaConnectWebPageInitializationUiState.Success -> {
                binding.miteVanWebAuthenticationLoader.hideGone()
                binding.miteVanWebAuthenticationWebview.showView()
                // If a Success state is delivered again when collection restarts, the URL is
                // loaded again.
                binding.miteVanWebAuthenticationWebview.loadUrl(state.url)
            }
            is BlaBlaConnectWebPageInitializationUiState.Error -> alerterHandler.showShortMessage(state.messageId)
        }
    }

    private fun configureWebView(client: PopupChromeClient): WebSettings = with(binding.miteVanWebAuthenticationWebview) {
        webViewClient = CallbackWebViewClient(
            onPageStarted = { url -> onPageStarted(url) },
            onError = { errorCode -> onPageLoadingError(errorCode) }
        )
        webChromeClient = client
        return@with settings.apply {
            javaScriptEnabled = true
            // With multiple windows on, window.open calls go to the chrome client's onCreateWindow
            // instead of loading in this view.
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
    }
    //endregion

    //region Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Use view binding
        setContentView(binding.root)

        // Configure WebView
        chromeClient = PopupChromeClient(this, binding.root).also {
            // The clients are set before the data is wiped and before any URL is loaded, so the
            // first page load already reports to them.
            configureWebView(it)
        }

        clearWebViewData()

        binding.toolbar.setNavigationOnClickListener {
            cancelAuthentication()
        }

        lifecycleScope.launch {
            // The collectors are cancelled below STARTED and relaunched on each start, so the UI
            // is not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states are skipped, so nothing is shown until the view model supplies a
                    // state.
                    viewModel.webPageUrlState
                        .filterNotNull()
                        .collect { state -> onStateChange(state) }
                }
                launch {
                    viewModel.result.collect { state -> onResultStateChange(state) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Web data is wiped again so no sign-in state is kept once the activity is gone.
        clearWebViewData()

        chromeClient?.destroyWebView()
    }
    //endregion
}
