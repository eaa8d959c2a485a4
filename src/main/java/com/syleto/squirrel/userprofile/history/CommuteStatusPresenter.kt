/*
 * Reads the user's state once from the repository and tells the attached view which side of the
 * history to show first.
 */
package com.syleto.squirrel.userprofile.history

import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.CommuteStatusType
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers
import trip.bralanex.repository.UserStateRepository

/** Reads the user's commute role once: a driver sees the driver side first, anyone else the passenger side. */
class CommuteStatusPresenter(
    navigator: TripRequestNavigator,
    private val userStateRepository: UserStateRepository,
) : BasePresenter<CommuteStatusView, TripRequestNavigator>(navigator) {

    fun observeCommuteStatus() {
        userStateRepository.getUserStateOnce()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ state ->
                ifViewAttached {
                    // Only SET_AS_DRIVER selects the driver side, and every other status picks the
                    // passenger side. A failed read reaches neither view method, because only the
                    // success lambda calls them.
                    if (state.commute.status == CommuteStatusType.SET_AS_DRIVER) it.onDriverSelected() else it.onPassengerSelected()
                }
            }, createIgnoreErrorHandler())
            .addToComposite()
    }
}
