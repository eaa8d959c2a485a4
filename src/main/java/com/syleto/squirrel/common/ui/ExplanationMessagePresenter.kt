package com.syleto.squirrel.common.ui

import app.lifecycle.MvpPresenter
import app.lifecycle.MvpView

/**
 * ExplanationMessageActivity binds its view model itself; its presenter only follows the
 * screen's lifecycle.
 */
class ExplanationMessagePresenter : MvpPresenter<MvpView>()
