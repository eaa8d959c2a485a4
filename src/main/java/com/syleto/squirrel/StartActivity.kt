package com.syleto.squirrel

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.WindowCompat
import anim.TransitionIds
import app.network3.AppConfiguration
import databinding.ActivityStartBinding
import logging.Logger2
import app.quickstart.common.ExtraResourceIds
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.popup.ToastHelper

class StartActivity : BaseActivity<StartLinkPresenter>(), StartLinkView {

  lateinit var factory: AppConfiguration

  private lateinit var binding: ActivityStartBinding

  /**
   * The loading animation.
   */
  private var animation: Animation? = null

  /**
   * Whether the splash screen should be kept on screen.
   */
  private var keepOnScreen: Boolean = true

  /**
   * A [ToastHelper] instance to show temporary messages to the user
   * on top of the current active view.
   */
  lateinit var toastHandler: ToastHelper

  /**
   * keepOnScreen starts true, so the splash stays up until openHomeScreen clears it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Installs the splash screen, and tells the OS when it should hide it.
    installSplashScreen()
      .setKeepOnScreenCondition {
        // While this returns true, the splash screen is kept on screen.
        keepOnScreen
      }
    super.onCreate(savedInstanceState)
    // Lets the content draw behind the system bars.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    ActivityStartBinding
      .inflate(layoutInflater)
      .also { binding = it }
      .also { setContentView(it.root) }
    // This is called after binding is set, because presenter callbacks such as startAnimation use
    // binding.logo.
    presenter2.routeAfterStart()
  }

  override fun onPause() {
    super.onPause()
    // The animation is cancelled and dropped on pause. startAnimation loads a fresh one when
    // needed.
    animation?.cancel()
    animation = null
  }

  /**
   * Loads the logo animation and sets its listener. Once the animation ends,
   * the start link is handled.
   */
  private fun startAnimation() {
    // Loads the animation from the resources folder.
    animation = AnimationUtils.loadAnimation(this, AnimationIds.start)
    animation?.setAnimationListener(
      object : Animation.AnimationListener {
        // The end of the logo animation is what triggers reporting the version and handling the
        // start link.
        override fun onAnimationEnd(animation: Animation) =
          openSignIn()

        override fun onAnimationRepeat(animation: Animation) { }

        override fun onAnimationStart(animation: Animation) { }
      },
    )
    // Applies the animation to the logo.
    binding
      .logo
      .setAnimation(animation)
  }

  /**
   * Finishes the screen with a fade transition.
   */
  private fun finishWithFade() {
    finish()
    // This runs after finish so the fade applies to this screen closing.
    overridePendingTransition(android.R.anim.fade_in, TransitionIds.fadeOut)
  }

  /**
   * Reports the installed Google Play services version code to the presenter.
   */
  private fun reportVersionCode() =
    try {
      // This throws if Google Play services is not installed. The catch logs the error, and
      // openSignIn still goes on to handle the start link.
      val info = packageManager
        .getPackageInfo("com.google.android.gms", 0)
      val versionCode = PackageInfoCompat
        .getLongVersionCode(info)
      presenter2
        .logPlayServicesVersion(versionCode)
    } catch (throwable: Throwable) {
      Logger2
        .e(throwable, "Error when reading app version code")
    }

  override fun openSignIn() {
    // Reports the Google Play services version first.
    reportVersionCode()
    // Forwards the remaining business logic back to the presenter.
    presenter2
      .handleStartLink(intent.data)
  }

  /**
   * Releases the splash screen and starts the logo animation.
   */
  override fun openHomeScreen() {
    // The splash is released before the animation starts, so the logo animation is visible.
    keepOnScreen = false
    startAnimation()
  }

  /**
   * Finishes the screen with a fade transition.
   */
  override fun openOnboarding() =
    finishWithFade()

  /**
   * Shows an error message and finishes the screen.
   */
  override fun showError(throwable: Throwable) {
    // The message is shown before finishing, so it stays visible after this screen closes.
    toastHandler
      .showResMessage(ExtraResourceIds.errorMessage)
    finishWithFade()
  }
}
