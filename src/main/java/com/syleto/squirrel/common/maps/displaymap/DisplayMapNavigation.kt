/*
 * Presenter base over any MvpView that hands the TripRequestNavigator to BasePresenter; open so
 * subclasses can extend it.
 */
package com.syleto.squirrel.common.maps.displaymap

import app.lifecycle.MvpView
import com.syleto.squirrel.common.BasePresenter
import referral.navigation.TripRequestNavigator

open class DisplayMapNavigation(navigator: TripRequestNavigator) : BasePresenter<MvpView, TripRequestNavigator>(navigator)
