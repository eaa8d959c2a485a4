/*
 * Screen actions StartLinkPresenter can trigger: home, sign-in or onboarding.
 */
package com.syleto.squirrel

import app.lifecycle.MvpView

interface StartLinkView : MvpView {
    fun openHomeScreen()
    fun openSignIn()
    fun openOnboarding()
}
