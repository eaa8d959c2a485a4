/*
 * The view contract through which the presenter shows the selected route, or null when none is
 * selected.
 */
package com.syleto.squirrel.chooseroute

import com.syleto.squirrel.common.model.Route
import app.lifecycle.MvpView

interface RouteSelectionView : MvpView {
  fun showSelectedRoute(route: Route?)
}
