/*
 * Adds nothing beyond BasePresenter; it only passes the navigator on, with MvpView as view type.
 */
package com.syleto.home

import app.lifecycle.MvpView
import com.syleto.squirrel.common.BasePresenter
import referral.navigation.TripRequestNavigator

class RequireVersionUpdatePresenter constructor(navigator: TripRequestNavigator) : BasePresenter<MvpView, TripRequestNavigator>(navigator) {
}
