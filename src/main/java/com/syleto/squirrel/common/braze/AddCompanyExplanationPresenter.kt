/*
 * Handles the confirm tap. It notifies the injected listener first and then asks the view to close
 * the screen.
 */
package com.syleto.squirrel.common.braze

import com.syleto.squirrel.common.BasePresenter
import app.tripdetails.meetingpoint.NameChangeListener
import referral.navigation.TripRequestNavigator

class AddCompanyExplanationPresenter(
    navigator: TripRequestNavigator,
    private val userProfileNavigator: NameChangeListener
) : BasePresenter<AddCompanyExplanationView, TripRequestNavigator>(
    navigator = navigator
) {
    fun onActionClick() {
        userProfileNavigator.onConfirm()
        view.close()
    }
}
